/*
 * Stand-in for the GPU behind android.opengl.GLES20, for tests only: a Robolectric shadow,
 * registered in src/test/resources/robolectric.properties. It keeps the names, sources and state
 * that a driver keeps, and draws no pixels. A shader compiles when its source has a main
 * function; a program links when every attached shader compiled; a uniform or attribute location
 * exists only for a name that the program's sources declare (else -1). It keeps the program in
 * use and the last value set at each location, and records each draw call.
 */
package gpu;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGpuGLES20 extends ShadowGLES20 {
  /** One draw call: the program, framebuffer and viewport in use, and the program's uniforms. */
  public static final class Draw {
    public final int program;
    public final int framebuffer;
    public final int viewportWidth;
    public final int viewportHeight;
    public final String fragmentSource;
    public final Map<String, float[]> uniforms = new HashMap<>();

    Draw(Program p) {
      program = inUse;
      framebuffer = boundFramebuffer;
      viewportWidth = viewport[2];
      viewportHeight = viewport[3];
      fragmentSource = p.fragmentSource;
      for (Map.Entry<String, Integer> u : p.uniforms.entrySet()) {
        float[] value = p.values.get(u.getValue());
        if (value != null) {
          uniforms.put(u.getKey(), value.clone());
        }
      }
    }
  }

  public static final List<Draw> draws = new CopyOnWriteArrayList<>();
  /** The framebuffer names made and not yet deleted. */
  public static final Set<Integer> framebuffers = new CopyOnWriteArraySet<>();

  private static final class Shader {
    final int type;
    String source = "";
    boolean compiled;

    Shader(int type) {
      this.type = type;
    }
  }

  private static final class Program {
    final List<Shader> attached = new ArrayList<>();
    boolean linked;
    String log = "";
    String fragmentSource;
    final Map<String, Integer> attributes = new HashMap<>();
    final Map<String, Integer> uniforms = new HashMap<>();
    final Map<Integer, float[]> values = new HashMap<>();
  }

  private static final Pattern DECLARATION =
      Pattern.compile("\\b(attribute|uniform)\\s+\\w+\\s+(?:\\w+\\s+)?(\\w+)\\s*;");
  private static final Map<Integer, Shader> shaders = new HashMap<>();
  private static final Map<Integer, Program> programs = new HashMap<>();
  private static int inUse;
  private static int boundFramebuffer;
  private static final int[] viewport = new int[4];

  @Implementation
  protected static synchronized int glCreateShader(int type) {
    int id = ShadowGLES20.glCreateShader(type);
    shaders.put(id, new Shader(type));
    return id;
  }

  @Implementation
  protected static synchronized void glShaderSource(int shader, String source) {
    shaders.get(shader).source = source;
  }

  @Implementation
  protected static synchronized void glCompileShader(int shader) {
    Shader s = shaders.get(shader);
    s.compiled = s.source.contains("void main");
  }

  @Implementation
  protected static synchronized void glGetShaderiv(int shader, int pname, int[] params, int offset) {
    Shader s = shaders.get(shader);
    // Every pname except GL_COMPILE_STATUS gets the log length plus one here, so GL_SHADER_TYPE,
    // for example, does not return the type as GLES20 does.
    params[offset] = pname == GLES20.GL_COMPILE_STATUS ? (s.compiled ? 1 : 0) : infoLog(s).length() + 1;
  }

  @Implementation
  protected static synchronized String glGetShaderInfoLog(int shader) {
    return infoLog(shaders.get(shader));
  }

  private static String infoLog(Shader s) {
    return s.compiled ? "" : "ERROR: 0:0: no main function";
  }

  @Implementation
  protected static synchronized int glCreateProgram() {
    int id = ShadowGLES20.glCreateProgram();
    programs.put(id, new Program());
    return id;
  }

  @Implementation
  protected static synchronized void glAttachShader(int program, int shader) {
    programs.get(program).attached.add(shaders.get(shader));
  }

  @Implementation
  protected static synchronized void glDetachShader(int program, int shader) {
    programs.get(program).attached.remove(shaders.get(shader));
  }

  @Implementation
  protected static synchronized void glLinkProgram(int program) {
    Program p = programs.get(program);
    p.linked = true;
    int location = 0;
    for (Shader s : p.attached) {
      if (!s.compiled) {
        p.linked = false;
        p.log = "ERROR: an attached shader is not compiled";
      }
      if (s.type == GLES20.GL_FRAGMENT_SHADER) {
        p.fragmentSource = s.source;
      }
      Matcher m = DECLARATION.matcher(s.source);
      while (m.find()) {
        Map<String, Integer> names = m.group(1).equals("uniform") ? p.uniforms : p.attributes;
        if (!names.containsKey(m.group(2))) {
          names.put(m.group(2), location++);
        }
      }
    }
  }

  @Implementation
  protected static synchronized void glGetProgramiv(int program, int pname, IntBuffer params) {
    Program p = programs.get(program);
    params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? (p.linked ? 1 : 0) : p.log.length() + 1);
  }

  @Implementation
  protected static synchronized String glGetProgramInfoLog(int program) {
    return programs.get(program).log;
  }

  @Implementation
  protected static synchronized int glGetAttribLocation(int program, String name) {
    Integer location = programs.get(program).attributes.get(name);
    return location == null ? -1 : location;
  }

  @Implementation
  protected static synchronized int glGetUniformLocation(int program, String name) {
    Integer location = programs.get(program).uniforms.get(name);
    // Every name declared in a source gets a location here, even if the shader never uses it,
    // whereas GLES20 gives -1 for uniforms that a linked program leaves inactive.
    return location == null ? -1 : location;
  }

  @Implementation
  protected static synchronized void glUseProgram(int program) {
    inUse = program;
  }

  private static void setUniform(int location, float... value) {
    if (location != -1) {
      programs.get(inUse).values.put(location, value);
    }
  }

  @Implementation
  protected static synchronized void glUniform1i(int location, int x) {
    setUniform(location, x);
  }

  @Implementation
  protected static synchronized void glUniform3f(int location, float x, float y, float z) {
    setUniform(location, x, y, z);
  }

  @Implementation
  protected static synchronized void glUniform4f(int location, float x, float y, float z, float w) {
    setUniform(location, x, y, z, w);
  }

  @Implementation
  protected static synchronized void glUniformMatrix4fv(int location, int count, boolean transpose, FloatBuffer value) {
    float[] matrix = new float[16 * count];
    value.duplicate().get(matrix);
    setUniform(location, matrix);
  }

  @Implementation
  protected static synchronized void glBindFramebuffer(int target, int framebuffer) {
    boundFramebuffer = framebuffer;
  }

  @Implementation
  protected static synchronized void glViewport(int x, int y, int width, int height) {
    viewport[0] = x;
    viewport[1] = y;
    viewport[2] = width;
    viewport[3] = height;
  }

  @Implementation
  protected static synchronized void glDrawArrays(int mode, int first, int count) {
    // Ignores mode, first and count, which GLES20 uses to pick the vertices drawn.
    draws.add(new Draw(programs.get(inUse)));
  }

  @Implementation
  protected static synchronized void glGenTextures(int n, int[] textures, int offset) {
    ShadowGLES20.glGenTextures(n, textures, offset);
  }

  @Implementation
  protected static synchronized void glGenFramebuffers(int n, int[] framebuffers, int offset) {
    ShadowGLES20.glGenFramebuffers(n, framebuffers, offset);
    for (int i = 0; i < n; i++) {
      ShadowGpuGLES20.framebuffers.add(framebuffers[offset + i]);
    }
  }

  @Implementation
  protected static synchronized void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {
    // Only drops the names from the set, so a deleted framebuffer that is bound stays recorded as
    // bound, whereas GLES20 resets the binding to 0.
    for (int i = 0; i < n; i++) {
      ShadowGpuGLES20.framebuffers.remove(framebuffers[offset + i]);
    }
  }

  @Implementation
  protected static int glCheckFramebufferStatus(int target) {
    return ShadowGLES20.glCheckFramebufferStatus(target);
  }
}
