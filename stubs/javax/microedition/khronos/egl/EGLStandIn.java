/*
 * Stand-in for the device's EGL driver, on the test class path only: plain objects for display,
 * config, context and surfaces; every call succeeds, eglGetError answers EGL_SUCCESS, and
 * eglSwapBuffers counts the frames shown. Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import java.util.concurrent.atomic.AtomicInteger;

public class EGLStandIn implements EGL10 {
  /** Frames swapped to a window, by every EGLStandIn. */
  public static final AtomicInteger frames = new AtomicInteger();

  private final EGLDisplay display = new EGLDisplay() { };
  private final EGLConfig config = new EGLConfig() { };

  @Override public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs,
      int config_size, int[] num_config) {
    configs[0] = config;
    num_config[0] = 1;
    return true;
  }

  @Override public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config,
      EGLContext share_context, int[] attrib_list) {
    return new EGLContext() { };
  }

  @Override public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config,
      Object native_window, int[] attrib_list) {
    return new EGLSurface() { };
  }

  @Override public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
    return true;
  }

  @Override public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
    return true;
  }

  @Override public EGLDisplay eglGetDisplay(Object native_display) {
    return display;
  }

  @Override public int eglGetError() {
    return EGL_SUCCESS;
  }

  @Override public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
    major_minor[0] = 1;
    major_minor[1] = 4;
    return true;
  }

  @Override public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
      EGLContext context) {
    return true;
  }

  @Override public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
    frames.incrementAndGet();
    return true;
  }

  @Override public boolean eglTerminate(EGLDisplay display) {
    return true;
  }
}
