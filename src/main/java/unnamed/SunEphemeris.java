/*
 * Computes a lunar position from a time given in centuries: mean elements as fractions of a
 * revolution, sine-series perturbations in arcseconds, then an ecliptic longitude and latitude. A
 * rotation by the obliquity turns these into equatorial coordinates, which are returned as an
 * Observer. The ecliptic longitude is also left in the static moonLongitude, so anyone reading it
 * must call computeMoonPosition first.
 */
package unnamed;

public final class SunEphemeris
{
    /**
     * Ecliptic longitude in radians from the latest computeMoonPosition call, shared by all
     * callers.
     */
    static double moonLongitude;

    // Verilen zaman için ekvatoral konumu (boylam, enlem) hesaplar
    static Observer computeMoonPosition(double centuries) {
        double obliquity = Math.toRadians(23.43929111D); // Eğimi hesapla
        double twoPi = 2.0D * 3.141592653589793D;
        // Arcseconds per radian; the series sums are divided by it to get radians.
        double arcsecondsPerRadian = 206264.80624709636D;
        double meanLongitude = 0.606433D + 1336.855225D * centuries;
        // Keeps only the fractional revolution; the (long) cast truncates toward zero, so a
        // negative input leaves a negative fraction.
        double meanLongitudeFraction = meanLongitude - (long)meanLongitude;
        double moonAnomaly = twoPi * (0.374897D + 1325.55241D * centuries - (long)(0.374897D + 1325.55241D * centuries));
        double sunAnomaly = twoPi * (0.993133D + 99.997361D * centuries - (long)(0.993133D + 99.997361D * centuries));
        double elongation = twoPi * (0.827361D + 1236.853086D * centuries - (long)(0.827361D + 1236.853086D * centuries));
        double latitudeArgument = twoPi * (0.259086D + 1342.227825D * centuries - (long)(0.259086D + 1342.227825D * centuries));
        double longitudePerturbation = 0.0D;
        // Longitude perturbation in arcseconds; since a full turn is 1296000 arcseconds, it can be
        // added to the fraction below.
        longitudePerturbation = longitudePerturbation + 22640.0D * Math.sin(moonAnomaly) - 4586.0D * Math.sin(moonAnomaly - 2.0D * elongation) + 2370.0D * Math.sin(elongation * 2.0D) + 769.0D * Math.sin(moonAnomaly * 2.0D) - 668.0D * Math.sin(sunAnomaly) - 412.0D * Math.sin(latitudeArgument * 2.0D) - 212.0D * Math.sin(moonAnomaly * 2.0D - elongation * 2.0D) - 206.0D * Math.sin(moonAnomaly + sunAnomaly - elongation * 2.0D) + 192.0D * Math.sin(moonAnomaly + elongation * 2.0D) - 165.0D * Math.sin(sunAnomaly - elongation * 2.0D) - 125.0D * Math.sin(elongation) - 110.0D * Math.sin(moonAnomaly + sunAnomaly) + 148.0D * Math.sin(moonAnomaly - sunAnomaly) - 55.0D * Math.sin(latitudeArgument * 2.0D - elongation * 2.0D);
        double correctedLatitudeArgument = latitudeArgument + (longitudePerturbation + 412.0D * Math.sin(latitudeArgument * 2.0D) + 541.0D * Math.sin(sunAnomaly)) / arcsecondsPerRadian;
        double latitudeTermArgument = latitudeArgument + elongation * -2.0D;
        double latitudePerturbation = -526.0D * Math.sin(latitudeTermArgument) + 44.0D * Math.sin(moonAnomaly + latitudeTermArgument) - 31.0D * Math.sin(-moonAnomaly + latitudeTermArgument) - 23.0D * Math.sin(sunAnomaly + latitudeTermArgument) + 11.0D * Math.sin(-sunAnomaly + latitudeTermArgument) - 25.0D * Math.sin(moonAnomaly * -2.0D + latitudeArgument) + 21.0D * Math.sin(-moonAnomaly + latitudeArgument);
	// A fraction of a turn; dropping the integer part wraps it before the multiplication by 2π.
	double longitude = meanLongitudeFraction + longitudePerturbation / 1296000.0D;
        longitude = twoPi * (longitude - (long)longitude);
        moonLongitude = longitude;
        // Ecliptic latitude: the 18520-arcsecond main term plus the latitude perturbation,
        // converted to radians.
        double latitude = (18520.0D * Math.sin(correctedLatitudeArgument) + latitudePerturbation) / arcsecondsPerRadian;
        Spherical spherical = new Spherical(longitude, latitude);
        Cartesian cartesian = new Cartesian(spherical);
        // Rotating by the obliquity converts ecliptic coordinates to equatorial; the Observer
        // stores them in its longitude and latitude fields.
        double[][] rotation = CoordTransform.rotationX(-obliquity);
        cartesian = CoordTransform.applyRotation(rotation, cartesian);
        spherical = CoordTransform.toSpherical(cartesian);
        Observer position;
        (position = new Observer()).latitude = spherical.latitude;
        position.longitude = spherical.longitude;
        return position;
    }
}
