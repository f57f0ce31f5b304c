/*
 * Tests engine rules against the shadow GPU under Robolectric. A failed shader compile or link
 * must carry the driver log in its exception, and a resume queued on RendererThread before it
 * starts must still run. checkEGLError must throw a formatted message for every code but success,
 * and Vector4.set must clamp. RenderManager must hand projection times camera times model to the
 * shader. JUnit builds a new instance for each test, so each test gets its own RenderManager.
 */
package valrarix._engine20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.opengl.Matrix;

import gpu.ShadowGpuGLES20;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that drawing rests on. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
  private final RenderManager rm = new RenderManager(RuntimeEnvironment.getApplication());

  @Test
  public void aShaderThatFailsToCompileOrLinkThrowsWithTheDriversLog() {
    // plane_2x2 is a mesh, not a shader: it has no main function.
    RuntimeException compile = assertThrows(RuntimeException.class,
        () -> rm.shaderManager.createProgram(rm.gl, "broken", "plane_2x2", "simple_ps"));
    // The shadow's compile log is "ERROR: 0:0: no main function", so the exception message must
    // carry that log text.
    assertTrue(compile.getMessage(), compile.getMessage().contains("no main function"));

    int vs = rm.gl.glCreateShader(GLES20.GL_VERTEX_SHADER);
    int ps = rm.gl.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    // Neither shader gets a source or a compile call, so the shadow's link fails and logs that an
    // attached shader is not compiled.
    RuntimeException link = assertThrows(RuntimeException.class, () -> new ShaderProgram(rm.gl, vs, ps));
    assertTrue(link.getMessage(), link.getMessage().contains("not compiled"));
  }

  @Test
  public void aResumeQueuedBeforeTheThreadWaitsIsNotLost() throws Exception {
    CountDownLatch resumed = new CountDownLatch(1);
    RendererThread thread = new RendererThread(new BaseRenderer(RuntimeEnvironment.getApplication()) {
      @Override public void onResume() {
        resumed.countDown();
      }

      @Override public void onDrawFrame() {
      }
    });
    // onResume is called before start, so the thread must hold the request until its loop runs,
    // not drop it.
    thread.onResume();
    thread.start();
    assertTrue("the queued resume ran", resumed.await(5, TimeUnit.SECONDS));
    thread.finish();
  }

  @Test
  public void checkEGLErrorThrowsOnAnyErrorButSuccess() {
    GL20ConfigChooser.checkEGLError(new EGLStandIn(), "fine");
    RuntimeException e = assertThrows(RuntimeException.class,
        () -> GL20ConfigChooser.checkEGLError(new EGLStandIn() {
          @Override public int eglGetError() {
            return 0x3008; // EGL_BAD_DISPLAY
          }
        }, "EGL Initialize"));
    // The message is the given prefix, a colon, then the code in hex, so "EGL Initialize" and
    // 0x3008 give the text below.
    assertEquals("EGL Initialize: EGL error 0x3008", e.getMessage());
  }

  @Test
  public void vector4SetClampsEachPart() {
    Vector4 color = new Vector4(0.0f, 0.0f, 0.0f, 0.0f);
    // Trimmed and split on runs of spaces, this gives four parts: 1.5 clamps down to 1, -0.2 up to
    // 0, and 0.25 and 1 stay.
    color.set(" 1.5 -0.2  0.25 1 ", 0.0f, 1.0f);
    assertArrayEquals(new float[] { 1.0f, 0.0f, 0.25f, 1.0f },
        new float[] { color.x, color.y, color.z, color.a }, 0.0f);
  }

  @Test
  public void projectionTimesCameraTimesModelReachesTheShader() {
    ShaderProgram program = rm.shaderManager.createProgram(rm.gl, "simple", "simple_vs", "simple_ps");
    rm.matModel.scale(1.0f, 2.0f, 1.0f);
    rm.matCamera.translate(0.0f, 0.5f, 0.0f);
    // For corner (1, 1, 0, 1), the ortho maps y 2.5 to 2*2.5/(-4) = -1.25, and maps z 0 to -1
    // because near is 0 and far is 1.
    rm.matProject.matrixOrtho(-1.0f, 1.0f, 2.0f, -2.0f, 0.0f, 1.0f);
    rm.bind(program);
    rm.render(rm.meshManager.getMeshByName(rm.gl, "plane_2x2"));

    // The last recorded draw is the one rendered just above.
    ShadowGpuGLES20.Draw draw = ShadowGpuGLES20.draws.get(ShadowGpuGLES20.draws.size() - 1);
    float[] corner = new float[4];
    Matrix.multiplyMV(corner, 0, draw.uniforms.get("u_mtx_modelviewproj"), 0, new float[] { 1, 1, 0, 1 }, 0);
    // scaled to y 2, moved to 2.5, then y runs from 2 at the bottom to -2 at the top
    assertArrayEquals(new float[] { 1.0f, -1.25f, -1.0f, 1.0f }, corner, 1e-6f);
  }
}
