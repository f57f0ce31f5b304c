/*
 * Asks EGL for a config that can render GL ES 2.0 to a window and throws when none exists.
 * checkEGLError turns the thread's last EGL error into an exception labelled with the place the
 * caller names.
 */
package valrarix._engine20;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an EGL config that renders OpenGL ES 2.0 to a window.
 */
public class GL20ConfigChooser {
  /**
   * Key-value pairs ended by EGL_NONE; attributes not listed keep their EGL defaults.
   */
  private static final int[] _attributes = new int[] {
    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
    EGL10.EGL_NONE
  };

  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    EGLConfig[] configs = new EGLConfig[1];
    int[] count = new int[1];
    // Asks for at most one match; EGL sorts the matches, so configs[0] is its first choice.
    egl.eglChooseConfig(display, _attributes, configs, 1, count);
    if (count[0] < 1) {
      throw new RuntimeException("No EGL config renders GL ES 2.0 to a window");
    }
    return configs[0];
  }

  public static void checkEGLError(EGL10 egl, String where) {
    // eglGetError returns the calling thread's last EGL error and resets it to EGL_SUCCESS.
    int error = egl.eglGetError();
    if (error != EGL10.EGL_SUCCESS) {
      throw new RuntimeException(where + ": EGL error 0x" + Integer.toHexString(error));
    }
  }
}
