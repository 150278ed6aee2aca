/*
 * Computes the sun's right ascension and declination from Julian centuries by rotating its
 * ecliptic longitude through the obliquity, and keeps the ecliptic longitude in a static field.
 */
package unnamed;

public final class SunPosition2 {

  static double sunLongitude;

  static Observer computeSunPosition(final double centuries) {
    final double obliquity = Math.toRadians(23.43929111);
    final double TWO_PI = 2 * Math.PI;
    double d = 0.993133 + 99.997361 * centuries;
    d = TWO_PI * (d - (long) d);

    double L = 0.7859453 + d / TWO_PI
            + (6893.0 * Math.sin(d) + 72.0 * Math.sin(2 * d) + 6191.2 * centuries) / 1296000.0;
    L = TWO_PI * (L - (long) L);

    // DailyAstroData reads this field later, and each call overwrites it.
    sunLongitude = L;

    final Spherical sph = CoordTransform.toSpherical(
            CoordTransform.applyRotation(CoordTransform.rotationX(-obliquity),
                    new Cartesian(new Spherical(L, 0.0))));
    return new Observer(sph.longitude, sph.latitude);
  }
}
