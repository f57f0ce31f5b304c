/*
 * Builds programs from a vertex shader and a fragment shader read from raw resources and keeps
 * them under a name the caller picks; getProgram looks them up later. forget empties the map
 * without any GL call, for a context that is already gone. destroy unloads each program first.
 */
package valrarix._engine20;

import android.content.Context;
import android.opengl.GLES20;

import java.util.HashMap;

/**
 * Compiles shader sources from res/raw and keeps the linked programs by name.
 */
public class ShaderManager {
  private final Context _context;
  private final HashMap<String, ShaderProgram> _programs = new HashMap<String, ShaderProgram>();

  public ShaderManager(Context context) {
    _context = context;
  }

  public ShaderProgram createProgram(GL20 gl, String name, String vsName, String psName) {
    int vs = compileShader(gl, GLES20.GL_VERTEX_SHADER, vsName);
    int ps = compileShader(gl, GLES20.GL_FRAGMENT_SHADER, psName);
    ShaderProgram program = new ShaderProgram(gl, vs, ps);
    // Creating again under an existing name replaces the map entry, and the earlier program is not
    // unloaded.
    _programs.put(name, program);
    return program;
  }

  /**
   * Returns null for a name never created, or one dropped by forget or destroy.
   */
  public ShaderProgram getProgram(String name) {
    return _programs.get(name);
  }

  /** The context was lost, and the programs with it. */
  void forget() {
    _programs.clear();
  }

  void destroy(GL20 gl) {
    for (ShaderProgram program : _programs.values()) {
      program.unload(gl);
    }
    forget();
  }

  private int compileShader(GL20 gl, int type, String name) {
    int id = gl.glCreateShader(type);
    gl.glShaderSource(id, RawResources.readText(_context, name));
    gl.glCompileShader(id);
    int[] status = new int[1];
    gl.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, status, 0);
    // A status of 0 means the compile failed; the shader's info log goes into the exception
    // message.
    if (status[0] == 0) {
      throw new RuntimeException("Couldn't compile shader " + name + ": " + gl.glGetShaderInfoLog(id));
    }
    return id;
  }
}
