/*
 * Low-precision series for the sun's ecliptic longitude and for the moon's ecliptic longitude and
 * latitude, all in radians, computed from Julian centuries. The periodic terms are summed in
 * arcseconds and converted at the end.
 */
package unnamed;

public final class MoonPosition {

  static double sunLongitude(final double centuries) {
    final double TWO_PI = 2.0 * Math.PI;
    // Mean anomaly in revolutions; keeping only the fractional part and multiplying by 2π gives
    // radians. Truncation toward zero leaves a negative fraction when centuries is negative.
    double d = 0.993133 + 99.997361 * centuries;
    d = TWO_PI * (d - (long) d);

    // The periodic terms are in arcseconds, and 1296000 arcseconds make one revolution, so
    // dividing by it adds them as a fraction of a turn.
    double L = 0.7859453 + d / TWO_PI
            + (6893.0 * Math.sin(d) + 72.0 * Math.sin(2 * d) + 6191.2 * centuries) / 1296000.0;
    L = TWO_PI * (L - (long) L);
    return L;
  }

  /**
   * Returns {longitude, latitude} in radians.
   */
  static double[] moonEcliptic(final double centuries) {
    final double[] s = new double[2];
    final double TWO_PI = 2.0 * Math.PI;
    final double RAD_ARCSEC = 206264.80624709636;

	  //necessary angles
    double Lp = 0.606433 + 1336.855225 * centuries;
    // Lp stays in revolutions because it is added to dL / 1296000 below; the other angles are
    // converted to radians.
    Lp = Lp - (long) Lp;
    double D = 0.374897 + 1325.55241 * centuries;
    D = D - (long) D;
    D *= TWO_PI;
    double M = 0.993133 + 99.997361 * centuries;
    M = M - (long) M;
    M *= TWO_PI;
    double Mp = 0.827361 + 1236.853086 * centuries;
    Mp = Mp - (long) Mp;
    Mp *= TWO_PI;
    double F = 0.259086 + 1342.227825 * centuries;
    F = F - (long) F;
    F *= TWO_PI;

	  //finding longitude
    double dL = 22640.0 * Math.sin(D);
    dL -= 4586.0 * Math.sin(D - 2 * Mp);
    dL += 2370.0 * Math.sin(2 * Mp);
    dL += 769.0 * Math.sin(2 * D);
    dL -= 668.0 * Math.sin(M);
    dL -= 412.0 * Math.sin(2 * F);
    dL -= 212.0 * Math.sin(2 * D - 2 * Mp);
    dL -= 206.0 * Math.sin(D + M - 2 * Mp);
    dL += 192.0 * Math.sin(D + 2 * Mp);
    dL -= 165.0 * Math.sin(M - 2 * Mp);
    dL -= 125.0 * Math.sin(Mp);
    dL -= 110.0 * Math.sin(D + M);
    dL += 148.0 * Math.sin(D - M);
    dL -= 55.0 * Math.sin(2 * F - 2 * Mp);

    double F2 = F + (dL + 412.0 * Math.sin(2 * F) + 541.0 * Math.sin(M)) / RAD_ARCSEC;
    double dl = Lp + dL / 1296000.0;
    s[0] = (dl - (long) dl) * TWO_PI;

	  //finding latitude
    final double Fd = F - 2 * Mp;
    double s2 = 18520.0 * Math.sin(F2);
    double b = -526.0 * Math.sin(Fd);
    b += 44.0 * Math.sin(D + Fd);
    b -= 31.0 * Math.sin(-D + Fd);
    b -= 23.0 * Math.sin(M + Fd);
    b += 11.0 * Math.sin(-M + Fd);
    b -= 25.0 * Math.sin(-2 * D + F);
    b += 21.0 * Math.sin(-D + F);
    // RAD_ARCSEC is the number of arcseconds per radian, so 18520 arcseconds becomes about 0.0898
    // rad.
    s[1] = (s2 + b) / RAD_ARCSEC;
    return s;
  }
}
