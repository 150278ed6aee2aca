package unnamed;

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
    final SkyPoint toHorizontal(final double declination, final double rightAscension, final double timeFraction) {
        // Hour angle
        final double rightAscension2 = TimeUtil.greenwichSiderealTime(timeFraction) + rightAscension;
        final double longitude2 = rightAscension2 - this.longitude;

        final Spherical sph      = new Spherical(longitude2, this.latitude);              // Hour-angle coordinates
        final Cartesian czh      = new Cartesian(sph);              // Cartesian form
        final double lat       = 1.5707963267948966D - declination;    // 90° minus latitude

        // Rotate about Y axis to align Z (zenith) with system pole
        final double sinLatitude = Math.sin(lat);
        final double cosLatitude = Math.cos(lat);
        final double[][] mtril         = new double[3][3];  // Rotation matrix
        mtril[0][0] = cosLatitude;         mtril[0][1] = 0.0D;  mtril[0][2] = -sinLatitude;
        mtril[1][0] = 0.0D;        mtril[1][1] = 1.0D;  mtril[1][2] = 0.0D;
        mtril[2][0] = sinLatitude;         mtril[2][1] = 0.0D;  mtril[2][2] = cosLatitude;
        final Cartesian cel = CoordTransform.applyRotation(mtril, czh); // Horizontal position
        // Convert back from Cartesian to Spherical
        final Spherical tel = CoordTransform.toSpherical(cel);
        SkyPoint hori;
        (hori = new SkyPoint()).azimuth = Math.toDegrees((tel.longitude > 3.141592653589793D) ? (tel.longitude - 3.141592653589793D) : (tel.longitude + 3.141592653589793D));
        hori.altitude = Math.toDegrees(tel.latitude);
        return hori;
    }
}
