/*
 * A point given by longitude and latitude, with the radius fixed at 1.
 */
package unnamed;

final class Spherical
{
  double longitude;
  double latitude;
  double radius;

  Spherical(double x, double y)
  {
    this.longitude = x;
    this.latitude = y;
    this.radius = 1.0;
  }
}
