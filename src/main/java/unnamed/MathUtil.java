/*
 * Rounding and inverse trigonometry built on one arctangent approximation: asin and acos reduce to
 * atan, and atan2 chooses the quadrant around it.
 */
package unnamed;

public final class MathUtil {
   public static long round(double value) {
      // Rounds halves up: 2.5 gives 3 and -2.5 gives -2.
      return (long)Math.floor(value + 0.5D);
   }

   public static double acos(double value) {
      double asinValue;
      // acos is pi/2 minus asin; input outside [-1, 1] still gives NaN.
      return (asinValue = asin(value)) == Double.NaN?asinValue:1.5707963267948966D - asinValue;
   }

   public static double asin(double value) {
      if(value >= -1.0D && value <= 1.0D) {
         // The endpoints are returned directly because the root below would be zero there.
         if(value == -1.0D) {
            return -1.5707963267948966D;
         } else if(value == 1.0D) {
            return 1.5707963267948966D;
         } else {
            double root = 1.0D - value * value;
            root = Math.sqrt(root);
            return atan(value / root);
         }
      } else {
         return Double.NaN;
      }
   }

   private static double atan(double x) {
      double step = 0.5235987755982988D;
      double limit = 0.2617993877991494D;
      boolean negative = false;
      boolean inverted = false;
      int reductions = 0;
      if(x < 0.0D) {
         x = -x;
         negative = true;
      }

      if(x > 1.0D) {
         x = 1.0D / x;
         inverted = true;
      }

      // reduce the argument by 30 degrees until it is at most 15 degrees
      while(x > limit) {
         ++reductions;
         double scaled = x * 1.7320508075688772D;
         // Uses tan(a - 30 deg) = (sqrt3*x - 1)/(x + sqrt3). For x = 1 the first pass gives about
         // 0.268, still above the limit, and the second gives about -0.268, which ends the loop.
         x = (scaled - 1.0D) * (1.0D / (x + 1.7320508075688772D));
      }

      double result = 0.55913709D / (x * x + 1.4087812D) + 0.60310579D - x * x * 0.05160454D;
      result *= x;

      // Each reduction adds back 30 degrees; for x = 1 the polynomial gives about -0.2618, and
      // adding 2 * 0.5236 gives about 0.7854, i.e. pi/4.
      for(; reductions > 0; --reductions) {
         result += step;
      }

      if(inverted) {
         result = 1.5707963267948966D - result;
      }

      if(negative) {
         result = -result;
      }

      return result;
   }

   public static double atan2(double y, double x) {
      double angle;
      if(y == 0.0D && x == 0.0D) {
         return 0.0D;
      } else if(x > 0.0D) {
         angle = atan(y / x);
         return angle;
      } else if(x < 0.0D) {
         // For negative x the result is shifted by pi toward y's sign, so results lie in (-pi,
         // pi]; y = 0 with negative x returns pi.
         angle = y < 0.0D?-(3.141592653589793D - atan(y / x)):3.141592653589793D - atan(-y / x);
         return angle;
      } else {
         return y < 0.0D?-1.5707963267948966D:1.5707963267948966D;
      }
   }
}
