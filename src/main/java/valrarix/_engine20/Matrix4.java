package valrarix._engine20;

import android.opengl.Matrix;

/**
 * A 4x4 column-major matrix; android.opengl.Matrix does the arithmetic. Each call multiplies onto
 * the matrix (scale, rotate, translate) or sets it (setIdentity, matrixOrtho).
 */
public class Matrix4 {
  public final float[] m = new float[16];

  public Matrix4() {
    setIdentity();
  }

  public void setIdentity() {
    Matrix.setIdentityM(m, 0);
  }

  public void scale(float x, float y, float z) {
    Matrix.scaleM(m, 0, x, y, z);
  }

  public void rotate(float angle, float x, float y, float z) {
    Matrix.rotateM(m, 0, angle, x, y, z);
  }

  public void translate(float x, float y, float z) {
    Matrix.translateM(m, 0, x, y, z);
  }

  public void matrixOrtho(float left, float right, float bottom, float top, float near, float far) {
    Matrix.orthoM(m, 0, left, right, bottom, top, near, far);
  }
}
