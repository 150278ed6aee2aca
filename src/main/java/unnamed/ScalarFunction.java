/*
 * Abstract one-argument real function; RootFinder.findRoot evaluates its subclasses such as
 * AltitudeResidual.
 */
package unnamed;

public abstract class ScalarFunction {
  public abstract double evaluate(double x);
}
