/*
 * Rotates 3-D points with a matrix about the x axis and converts Cartesian points to radius,
 * longitude and latitude, using MathUtil.atan2 for both angles.
 */
package unnamed;

public final class CoordTransform {
   /**
    * Rows are (1,0,0), (0,cos,sin) and (0,-sin,cos); with applyRotation and angle pi/2, point
    * (0,1,0) becomes (0,0,-1).
    */
   public static double[][] rotationX(double angle) {
      double sin = Math.sin(angle);
      double cos = Math.cos(angle);
      double[][] matrix;
      (matrix = new double[3][3])[0][0] = 1.0D;
      matrix[0][1] = 0.0D;
      matrix[0][2] = 0.0D;
      matrix[1][0] = 0.0D;
      matrix[1][1] = cos;
      matrix[1][2] = sin;
      matrix[2][0] = 0.0D;
      matrix[2][1] = -sin;
      matrix[2][2] = cos;
      return matrix;
   }

   static Cartesian applyRotation(double[][] matrix, Cartesian point) {
      Cartesian result;
      (result = new Cartesian()).x = matrix[0][0] * point.x + matrix[0][1] * point.y + matrix[0][2] * point.z;
      result.y = matrix[1][0] * point.x + matrix[1][1] * point.y + matrix[1][2] * point.z;
      result.z = matrix[2][0] * point.x + matrix[2][1] * point.y + matrix[2][2] * point.z;
      return result;
   }

   static Spherical toSpherical(Cartesian point) {
      Spherical result = new Spherical(0.0D, 0.0D);
      result.radius = point.x * point.x + point.y * point.y;
      result.radius = Math.sqrt(result.radius + point.z * point.z);
      if(point.x == 0.0D && point.y == 0.0D) {
         result.longitude = 0.0D;
      } else {
         result.longitude = MathUtil.atan2(point.y, point.x);
      }

      // atan2 can return negative angles, so these are shifted to put longitude in [0, 2pi).
      if(result.longitude < 0.0D) {
         result.longitude += 6.283185307179586D;
      }

      double horizontal = Math.sqrt(point.x * point.x + point.y * point.y);
      // The origin gets latitude 0; otherwise latitude lies in [-pi/2, pi/2] because horizontal is
      // never negative.
      if(point.z == 0.0D && horizontal == 0.0D) {
         result.latitude = 0.0D;
      } else {
         result.latitude = MathUtil.atan2(point.z, horizontal);
      }

      return result;
   }
}
