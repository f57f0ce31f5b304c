package valrarix._engine20;

import android.view.SurfaceHolder;

/**
 * Joins a window surface's callbacks to a RendererThread that runs the renderer: the wallpaper
 * engine and the test activity both draw through it. The thread starts paused.
 */
public class RendererSurface implements SurfaceHolder.Callback {
  private final BaseRenderer _renderer;
  private final RendererThread _thread;
  private final EGLUtil.EGLSurfaceHolder _eglSurface = new EGLUtil.EGLSurfaceHolder();

  public RendererSurface(BaseRenderer renderer) {
    _renderer = renderer;
    _thread = new RendererThread(renderer);
    _thread.start();
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    _thread.onSurfaceCreated(holder, _eglSurface);
  }

  /** The size goes first: onContextChanged, run by onSurfaceCurrent, may need it. */
  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    _thread.onSurfaceResized(width, height);
    _thread.onSurfaceCurrent(_eglSurface);
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    _thread.onSurfaceDestroyed(_eglSurface);
  }

  public void setVisible(boolean visible) {
    if (visible) {
      _thread.onResume();
    } else {
      _thread.onPause();
    }
  }

  public void onOffsetsChanged(float xOffset, float yOffset) {
    _renderer.onOffsetsChanged(xOffset, yOffset);
  }

  /** Ends the thread; the renderer's onDestroy runs on it last. */
  public void finish() {
    _thread.finish();
  }
}
