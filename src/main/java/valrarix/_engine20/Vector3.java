/*
 * A mutable value of three floats, x, y and z, with no methods.
 */
package valrarix._engine20;

public class Vector3 {
  public float x;
  public float y;
  public float z;
}
