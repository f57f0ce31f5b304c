/*
 * Builds an offscreen target in the constructor. It first makes a texture with linear filtering
 * and edge clamping, then a framebuffer with that texture as colour attachment 0, then checks that
 * the framebuffer is complete. Both objects are left unbound; a caller binds the id to draw into
 * it and the colour texture to sample the result, and destroy deletes both.
 */
package valrarix._engine20;

import android.opengl.GLES20;

/**
 * An offscreen target: a framebuffer whose colour attachment is a texture of the given size.
 */
public class FrameBuffer {
  private final int _id;
  private final int _colorTexture;
  private final int _width;
  private final int _height;

  public FrameBuffer(GL20 gl, int width, int height, int target, int format) {
    _width = width;
    _height = height;

    int[] ids = new int[1];
    gl.glGenTextures(1, ids, 0);
    _colorTexture = ids[0];
    gl.glBindTexture(target, _colorTexture);
    gl.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    gl.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    gl.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    gl.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // A null pixel buffer allocates width x height storage without uploading anything. format
    // serves as both the internal and the pixel format, one unsigned byte per channel.
    gl.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
    gl.glBindTexture(target, 0);

    gl.glGenFramebuffers(1, ids, 0);
    _id = ids[0];
    gl.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _id);
    gl.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, _colorTexture, 0);
    int status = gl.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
    // Unbinds before acting on the status, so that when the check fails and throws, the
    // framebuffer left bound is the default one.
    gl.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      throw new RuntimeException("Framebuffer incomplete: 0x" + Integer.toHexString(status));
    }
  }

  public int getID() {
    return _id;
  }

  public int getColorTexture() {
    return _colorTexture;
  }

  public int getWidth() {
    return _width;
  }

  public int getHeight() {
    return _height;
  }

  public void destroy(GL20 gl) {
    gl.glDeleteFramebuffers(1, new int[] { _id }, 0);
    gl.glDeleteTextures(1, new int[] { _colorTexture }, 0);
  }
}
