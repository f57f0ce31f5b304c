package valrarix._engine20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public final class EGLUtil {
  /**
   * Holds the one EGLSurface that RendererThread creates for a window; EGL_NO_SURFACE until then
   * and after it is destroyed.
   */
  public static class EGLSurfaceHolder {
    private EGLSurface _surface = EGL10.EGL_NO_SURFACE;

    public EGLSurface getEGLSurface() {
      return _surface;
    }

    public void onEGLSurfaceCreated(EGLSurface surface) {
      _surface = surface;
    }

    public void onEGLSurfaceDestroyed() {
      _surface = EGL10.EGL_NO_SURFACE;
    }
  }
}
