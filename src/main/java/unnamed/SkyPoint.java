/*
 * Holds an azimuth and altitude in degrees and projects them onto a canvas as a polar plot:
 * altitude 90 maps to the centre, altitude 0 to the smaller half-dimension, and azimuth turns
 * clockwise from screen-up after subtracting the heading.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class SkyPoint {

  public SkyPoint() {
  }

  public SkyPoint(double azimuth, double altitude) {
    this.altitude = altitude;
    this.azimuth = azimuth;
  }

  public final double getAltitude() {
    return altitude;
  }

  public final double getAzimuth() {
    return azimuth;
  }

  public final void setAzimuth(double azimuth) {
      this.azimuth = azimuth;
  }

  public final void setAltitude(double altitude) {
	      this.altitude = altitude;
  }

  public final IntPair toScreenPoint(Canvas cv, int headingDeg, boolean head) {
      int w = cv.getWidth() / 2, h = cv.getHeight() / 2;
      int k = Math.min(w, h);
      IntPair ip = new IntPair();

      // Example: altitude 45 gives r = 0.5, half the radius; negative altitudes land outside the
      // circle.
      double r = (90-altitude)/90;

      r *= k;
      double az = Math.toRadians(azimuth - headingDeg);// azimuth for device rotation
      /**
       * Convert to xy
       */
      ip.first = (int) (Math.sin(az) * r) + w;//cartesian
      // Screen y grows downward, so negating cos puts azimuth 0 at the top.
      ip.second = (int) (Math.cos(az) * -r) + h;//cartesian

      return ip;
  }
  
  double altitude;
  double azimuth;
}
