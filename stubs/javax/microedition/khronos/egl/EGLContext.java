/*
 * Stand-in for the framework's EGLContext, on the test class path only. Robolectric loads javax.*
 * outside its sandbox, where the framework's EGL would build native handles; this one hands out
 * the stand-in EGL (EGLStandIn) instead. It has no getGL(), which would break a loader constraint.
 */
package javax.microedition.khronos.egl;

public abstract class EGLContext {
  private static final EGL EGL_STAND_IN = new EGLStandIn();

  public static EGL getEGL() {
    return EGL_STAND_IN;
  }
}
