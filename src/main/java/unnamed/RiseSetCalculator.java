/*
 * Finds the hours after a base day when the sun crosses a given altitude. It fits parabolas to
 * sampled sine-of-altitude values, stepping two hours at a time until both a rise and a set are
 * found or the day is covered.
 */
package unnamed;

public final class RiseSetCalculator {

  private double
          cosLatitude, sinLatitude, // sine and cosine of latitude
          baseDay, // date to which the hour offsets are added
          longitude;
  private Interval riseSet; // time of rise and set

  /**
   * altitide is in degrees; latitude is in radians, since its sine and cosine are taken directly;
   * year is the day from which the hour offsets start.
   */
  public RiseSetCalculator(final double altitide, final double year, final double longitude,
                           final double latitude) {
    double y0, y1, y2;
    final double alt = Math.sin(Math.toRadians(altitide));
    baseDay = year;
    this.longitude = longitude;
    riseSet = new Interval();
    cosLatitude = Math.cos(latitude);
    sinLatitude = Math.sin(latitude);

    double x = 1.0;
    y0 = altitudeAt(x - 1.0) - alt;
    riseSet.startValid = false;
    riseSet.endValid = false;
    // Each pass samples hours x-1, x and x+1 for x = 1, 3, ... 23, reusing the previous x+1 value
    // as y0. If no crossing is found, the times keep Interval's defaults.
    do {
      y1 = altitudeAt(x) - alt;
      y2 = altitudeAt(x + 1) - alt;
      final double[] s = RootFinder.solveQuadratic(y0, y1, y2);
      final double z1 = s[1], z2 = s[2], z3 = s[3];
      final int i = (int) s[4];
      if (i == 1) {
        if (y0 < 0.0) { //if rising
          riseSet.start = x + z2;
          riseSet.startValid = true;
        } else { //otherwise it's setting
          riseSet.end = x + z2;
          riseSet.endValid = true;
        }
      }
      if (i == 2) {
        if (z1 < 0.0) {
          riseSet.start = x + z3;
          riseSet.end = x + z2;
        } else {
          riseSet.start = x + z2;
          riseSet.end = x + z3;
        }
        riseSet.startValid = true;
        riseSet.endValid = true;
      }
      y0 = y2;
      x += 2.0;
    } while (x != 25.0 && !(riseSet.startValid && riseSet.endValid));
  }

  private double altitudeAt(final double hour) {
    final double jdn = baseDay + hour / 24.0;
    final double tu = (jdn - 51544.5) / 36525.0;
    final Observer sun = SunPosition2.computeSunPosition(tu);
    // Hour angle from sidereal time, longitude and the right ascension returned as sun.longitude;
    // this call also overwrites SunPosition2.sunLongitude.
    final double ra = TimeUtil.greenwichSiderealTime(jdn) + longitude - sun.longitude;
    return sinLatitude * Math.sin(sun.latitude) + cosLatitude * Math.cos(sun.latitude) * Math.cos(ra);
  }

  public final double getRiseTime() {
    return riseSet.start;
  }

  public final double getSetTime() {
    return riseSet.end;
  }

  /**
   * Returns the sine of the altitude at the midpoint between rise and set, not an angle.
   */
  public final double getNoonAltitude() {
    return altitudeAt(0.5 * (riseSet.start + riseSet.end));
  }
}
