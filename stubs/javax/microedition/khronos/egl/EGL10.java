/*
 * Stand-in for the framework's EGL10, on the test class path only: the constants and calls that
 * the project uses, with EGL_NO_DISPLAY, EGL_NO_CONTEXT and EGL_NO_SURFACE as plain objects
 * instead of native handles.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
  Object EGL_DEFAULT_DISPLAY = null;
  EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() { };
  EGLContext EGL_NO_CONTEXT = new EGLContext() { };
  EGLSurface EGL_NO_SURFACE = new EGLSurface() { };

  int EGL_SUCCESS = 0x3000;
  int EGL_NONE = 0x3038;
  int EGL_SURFACE_TYPE = 0x3033;
  int EGL_RENDERABLE_TYPE = 0x3040;
  int EGL_WINDOW_BIT = 0x0004;

  boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);
  EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list);
  EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list);
  boolean eglDestroyContext(EGLDisplay display, EGLContext context);
  boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);
  EGLDisplay eglGetDisplay(Object native_display);
  int eglGetError();
  boolean eglInitialize(EGLDisplay display, int[] major_minor);
  boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);
  boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);
  boolean eglTerminate(EGLDisplay display);
}
