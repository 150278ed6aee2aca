/*
 * Returns MoonPosition.moonEcliptic(time)[0] minus MoonPosition.sunLongitude taken a small fixed
 * interval earlier, wrapped around zero.
 */
package unnamed;

public final class AngleNormalizer extends ScalarFunction {
   public AngleNormalizer() {
   }

   // Wraps the difference into the range [-pi, pi).
   public final double evaluate(double time) {
      double delta = 1.5818693436763253e-07;
      double twoPi = 6.283185307179586D;
      double earlierLongitude = MoonPosition.sunLongitude(time - delta);
      double[] ecliptic = MoonPosition.moonEcliptic(time);
      double currentValue = ecliptic[0];
      double difference = currentValue - earlierLongitude + 3.141592653589793D;
      // Example: a raw difference of 3pi/2 becomes 5pi/2, the ratio is 1.25, the fraction is 0.25,
      // and the result is pi/2 - pi = -pi/2.
      double ratio = difference / twoPi;
      return twoPi * (ratio - Math.floor(ratio)) - 3.141592653589793D;
   }
}
