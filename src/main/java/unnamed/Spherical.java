package unnamed;

final class Spherical
{
  double xCoord;
  double yCoord;
  double weight;

  Spherical(double x, double y)
  {
    this.xCoord = x;
    this.yCoord = y;
    this.weight = 1.0;
  }
}
