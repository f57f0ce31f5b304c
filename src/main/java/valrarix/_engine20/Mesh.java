package valrarix._engine20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertices drawn as one triangle strip: positions (x y z) and texture coordinates (u v), each
 * tightly packed in a direct buffer.
 */
public class Mesh {
  public final FloatBuffer positions;
  public final FloatBuffer texcoords;
  public final int vertexCount;

  public Mesh(float[] positions, float[] texcoords) {
    this.positions = toBuffer(positions);
    this.texcoords = toBuffer(texcoords);
    this.vertexCount = positions.length / 3;
  }

  static FloatBuffer toBuffer(float[] values) {
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(values).position(0);
    return buffer;
  }
}
