package unnamed;

/**
 * Holds an equatorial position. The longitude field acts as the right ascension angle, because the
 * hour angle is taken from it.
 */
public final class Observer
{
    double longitude;   // Spherical longitude, radians
    double latitude;    // Spherical latitude, radians

    Observer() {
        // Varsayılan olarak başlangıç değerleri
    }

    // Koordinatlarla kurucu
    Observer(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /*
     * Converts the stored spherical position into horizontal coordinates
     * (azimuth and altitude, in degrees) for the given observer latitude,
     * longitude and time.
     */
    final SkyPoint toHorizontal(final double latitude, final double longitude, final double day) {
        // Hour angle
        final double siderealTime = TimeUtil.greenwichSiderealTime(day) + longitude;
        // greenwichSiderealTime must return radians, since it is added to a radian longitude.
        final double hourAngle = siderealTime - this.longitude;

        final Spherical sph      = new Spherical(hourAngle, this.latitude);              // Hour-angle coordinates
        final Cartesian cartesian      = new Cartesian(sph);              // Cartesian form
        // The latitude parameter must be in radians, because it is subtracted from π/2.
        final double colatitude       = 1.5707963267948966D - latitude;    // 90° minus latitude

        // Rotate about Y axis to align Z (zenith) with system pole
        final double sinColatitude = Math.sin(colatitude);
        final double cosColatitude = Math.cos(colatitude);
        final double[][] rotation         = new double[3][3];  // Rotation matrix
        // Rotates about Y by the colatitude so that the pole maps onto the zenith.
        rotation[0][0] = cosColatitude;         rotation[0][1] = 0.0D;  rotation[0][2] = -sinColatitude;
        rotation[1][0] = 0.0D;        rotation[1][1] = 1.0D;  rotation[1][2] = 0.0D;
        rotation[2][0] = sinColatitude;         rotation[2][1] = 0.0D;  rotation[2][2] = cosColatitude;
        final Cartesian horizontalCartesian = CoordTransform.applyRotation(rotation, cartesian); // Horizontal position
        // Convert back from Cartesian to Spherical
        final Spherical horizontal = CoordTransform.toSpherical(horizontalCartesian);
        // The azimuth is turned by 180°: 10° becomes 190° and 200° becomes 20°. An input in 0..360
        // stays in that range.
        SkyPoint point;
        (point = new SkyPoint()).azimuth = Math.toDegrees((horizontal.longitude > 3.141592653589793D) ? (horizontal.longitude - 3.141592653589793D) : (horizontal.longitude + 3.141592653589793D));
        point.altitude = Math.toDegrees(horizontal.latitude);
        return point;
    }
}
