package valrarix._engine20;

/**
 * A colour or other four-part value; a is the fourth part (alpha for a colour).
 */
public class Vector4 {
  public float x;
  public float y;
  public float z;
  public float a;

  public Vector4(float x, float y, float z, float a) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.a = a;
  }

  /**
   * Inverts the colour (1 - x, 1 - y, 1 - z); alpha stays.
   */
  public void oneMinus() {
    x = 1.0f - x;
    y = 1.0f - y;
    z = 1.0f - z;
  }

  /**
   * Reads "x y z a", four floats separated by spaces, each clamped to [min, max].
   */
  public void set(String value, float min, float max) {
    String[] parts = value.trim().split("\\s+");
    x = clamp(Float.parseFloat(parts[0]), min, max);
    y = clamp(Float.parseFloat(parts[1]), min, max);
    z = clamp(Float.parseFloat(parts[2]), min, max);
    a = clamp(Float.parseFloat(parts[3]), min, max);
  }

  private static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
