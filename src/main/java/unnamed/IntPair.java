/*
 * Mutable pair of public int fields with no behavior.
 */
package unnamed;

public final class IntPair {

  public int first, second;

}
