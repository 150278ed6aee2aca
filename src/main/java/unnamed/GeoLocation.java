/*
 * Holds a latitude and longitude in degrees, with altitude, temperature and pressure, and computes
 * the great-circle bearing and distance from this point to another.
 */
package unnamed;

public final class GeoLocation {

  private double latitude, longitude;
  private int altitude, temperature, pressure;

  /**
   * Uses the defaults altitude 0, temperature 10 and pressure 1010.
   */
  public GeoLocation(final double latitude, final double longitude) {
    this(latitude, longitude, 0, 10, 1010);
  }

  public GeoLocation(final double latitude, final double longitude, final int altitude,
                     final int temperature, final int pressure) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.temperature = temperature;
    this.pressure = pressure;
    this.altitude = altitude;
  }

  public final double getLatitude() {
    return latitude;
  }

  public final double getLongitude() {
    return longitude;
  }

  /**
   * The int field is narrowed to short, so values outside the short range wrap.
   */
  public final short getAltitude() {
    return (short) altitude;
  }

  public final short getPressure() {
    return (short) pressure;
  }

  public final short getTemperature() {
    return (short) temperature;
  }

  public final BearingDistance bearingTo(final GeoLocation point) {
    final double D2R = Math.PI / 180;
    final double lat1 = Math.toRadians(latitude),
            lat2 = Math.toRadians(point.latitude);
    // Longitudes are negated, so a target to the east makes sin(long2 - long1) negative and
    // selects the branch that gives bearings from 0 to π.
    final double long1 = Math.toRadians(-longitude),
            long2 = Math.toRadians(-point.longitude);
    double a = (Math.sin((lat1 - lat2) / 2));
    a *= a;
    double b =.5 * (long1 - long2);
    b = Math.sin(b);
    b = a + Math.cos(lat1) * Math.cos(lat2) * b * b;
    // central angle between the two points
    final double angle = 2 * MathUtil.asin(Math.sqrt(b));
    // A zero angle means both points are the same; the bearing is then 0, which also avoids
    // dividing by sin(angle).
    if (angle > 0.0) {
      if (Math.sin(long2 - long1) < 0.0) {
        b = MathUtil.acos((Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(angle)) /
                (Math.sin(angle) * Math.cos(lat1)));
      } else {
        b = 2 * Math.PI - MathUtil.acos((Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(angle)) /
                (Math.sin(angle) * Math.cos(lat1)));
      }
    } else {
      b = 0.0;
    }
    // Returns the bearing in degrees and the distance in whole metres on a sphere of radius
    // 6371000 m; from (0,0) to (0,90) the angle is π/2, which gives 90° and 10007543 m.
    return new BearingDistance(b / D2R, (long) (angle * 6371000.0));
  }
}
