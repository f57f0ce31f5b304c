/*
 * Turns the static GLES20 calls into instance methods so that engine code draws through one GL20
 * object it passes around. Each method forwards its arguments unchanged and returns what GLES20
 * returns, except the Bitmap overload of glTexImage2D, which goes through GLUtils. No method
 * checks for errors. Every call must run on the thread whose EGL context is current.
 */
package valrarix._engine20;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * The GL ES 2.0 calls that the engine makes, as instance methods handed on to GLES20, so that
 * every engine class draws through one object.
 */
public class GL20 {
  /**
   * texture is a unit constant, GLES20.GL_TEXTURE0 plus an index, not a texture name.
   */
  public void glActiveTexture(int texture) { GLES20.glActiveTexture(texture); }
  public void glAttachShader(int program, int shader) { GLES20.glAttachShader(program, shader); }
  public void glBindBuffer(int target, int buffer) { GLES20.glBindBuffer(target, buffer); }
  public void glBindFramebuffer(int target, int framebuffer) { GLES20.glBindFramebuffer(target, framebuffer); }
  public void glBindTexture(int target, int texture) { GLES20.glBindTexture(target, texture); }
  /**
   * Returns GL_FRAMEBUFFER_COMPLETE when the framebuffer bound to target can be drawn into;
   * FrameBuffer throws on anything else.
   */
  public int glCheckFramebufferStatus(int target) { return GLES20.glCheckFramebufferStatus(target); }
  public void glClear(int mask) { GLES20.glClear(mask); }
  public void glClearColor(float r, float g, float b, float a) { GLES20.glClearColor(r, g, b, a); }
  public void glCompileShader(int shader) { GLES20.glCompileShader(shader); }
  public int glCreateProgram() { return GLES20.glCreateProgram(); }
  public int glCreateShader(int type) { return GLES20.glCreateShader(type); }
  /**
   * Deletes n names read from the array starting at offset; deleting the bound framebuffer reverts
   * the binding to 0.
   */
  public void glDeleteFramebuffers(int n, int[] framebuffers, int offset) { GLES20.glDeleteFramebuffers(n, framebuffers, offset); }
  public void glDeleteProgram(int program) { GLES20.glDeleteProgram(program); }
  public void glDeleteTextures(int n, int[] textures, int offset) { GLES20.glDeleteTextures(n, textures, offset); }
  public void glDetachShader(int program, int shader) { GLES20.glDetachShader(program, shader); }
  public void glDisableVertexAttribArray(int index) { GLES20.glDisableVertexAttribArray(index); }
  /**
   * Draws count vertices from index first using the enabled attribute arrays; RenderManager passes
   * triangle strips.
   */
  public void glDrawArrays(int mode, int first, int count) { GLES20.glDrawArrays(mode, first, count); }
  public void glEnable(int cap) { GLES20.glEnable(cap); }
  public void glEnableVertexAttribArray(int index) { GLES20.glEnableVertexAttribArray(index); }
  public void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
    GLES20.glFramebufferTexture2D(target, attachment, textarget, texture, level);
  }
  /**
   * Builds the mipmap chain for the texture bound to target; GL ES 2.0 rejects this for sizes that
   * are not powers of two.
   */
  public void glGenerateMipmap(int target) { GLES20.glGenerateMipmap(target); }
  public void glGenFramebuffers(int n, int[] framebuffers, int offset) { GLES20.glGenFramebuffers(n, framebuffers, offset); }
  public void glGenTextures(int n, int[] textures, int offset) { GLES20.glGenTextures(n, textures, offset); }
  /**
   * Returns -1 when the name is not an active attribute of the linked program.
   */
  public int glGetAttribLocation(int program, String name) { return GLES20.glGetAttribLocation(program, name); }
  public void glGetProgramiv(int program, int pname, IntBuffer params) { GLES20.glGetProgramiv(program, pname, params); }
  public String glGetProgramInfoLog(int program) { return GLES20.glGetProgramInfoLog(program); }
  /**
   * ShaderManager reads GL_COMPILE_STATUS into params[offset], where 0 means the compile failed.
   */
  public void glGetShaderiv(int shader, int pname, int[] params, int offset) { GLES20.glGetShaderiv(shader, pname, params, offset); }
  public String glGetShaderInfoLog(int shader) { return GLES20.glGetShaderInfoLog(shader); }
  /**
   * Returns -1 for a name that is not an active uniform; GL ignores uniform calls made at location
   * -1.
   */
  public int glGetUniformLocation(int program, String name) { return GLES20.glGetUniformLocation(program, name); }
  public void glLinkProgram(int program) { GLES20.glLinkProgram(program); }
  public void glShaderSource(int shader, String source) { GLES20.glShaderSource(shader, source); }
  /**
   * With null pixels this only allocates storage, as FrameBuffer uses it.
   */
  public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
      int format, int type, Buffer pixels) {
    GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels);
  }
  /**
   * GLUtils takes format and type from the bitmap and uploads it with border 0 into the texture
   * bound to target.
   */
  public void glTexImage2D(int target, int level, Bitmap bitmap) { GLUtils.texImage2D(target, level, bitmap, 0); }
  public void glTexParameterf(int target, int pname, float param) { GLES20.glTexParameterf(target, pname, param); }
  public void glUniform1f(int location, float x) { GLES20.glUniform1f(location, x); }
  /**
   * count is the number of uniform elements; the buffer is read from its current position, so
   * callers rewind it first.
   */
  public void glUniform1fv(int location, int count, FloatBuffer v) { GLES20.glUniform1fv(location, count, v); }
  public void glUniform1i(int location, int x) { GLES20.glUniform1i(location, x); }
  public void glUniform2fv(int location, int count, FloatBuffer v) { GLES20.glUniform2fv(location, count, v); }
  public void glUniform3f(int location, float x, float y, float z) { GLES20.glUniform3f(location, x, y, z); }
  public void glUniform3fv(int location, int count, FloatBuffer v) { GLES20.glUniform3fv(location, count, v); }
  public void glUniform4f(int location, float x, float y, float z, float w) { GLES20.glUniform4f(location, x, y, z, w); }
  public void glUniform4fv(int location, int count, FloatBuffer v) { GLES20.glUniform4fv(location, count, v); }
  /**
   * GL ES 2.0 requires transpose to be false; Matrix4 already keeps matrices column-major.
   */
  public void glUniformMatrix4fv(int location, int count, boolean transpose, FloatBuffer value) {
    GLES20.glUniformMatrix4fv(location, count, transpose, value);
  }
  public void glUseProgram(int program) { GLES20.glUseProgram(program); }
  /**
   * Client-array form: the buffer is read from its position at draw time. It needs GL_ARRAY_BUFFER
   * unbound, which RenderManager ensures by binding 0 first.
   */
  public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr) {
    GLES20.glVertexAttribPointer(index, size, type, normalized, stride, ptr);
  }
  /**
   * Buffer-object form: offset counts bytes into the array buffer bound at the time.
   */
  public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
    GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
  }
  /**
   * Maps normalised device coordinates onto this pixel rectangle; RenderManager resets it whenever
   * the draw target changes.
   */
  public void glViewport(int x, int y, int width, int height) { GLES20.glViewport(x, y, width, height); }
}
