/*
 * Runs a live wallpaper by giving each engine the system creates its own RendererSurface, and with
 * it a fresh renderer and render thread. Each engine callback first lets the platform do its own
 * handling and then passes the event on. Surface events drive the thread's EGL surface, visibility
 * pauses or resumes drawing, scroll offsets go to the renderer, and onDestroy ends the thread.
 */
package valrarix._engine20;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper whose engines each run the subclass's renderer on a RendererThread.
 */
public abstract class BaseWallpaperService extends WallpaperService {
  protected abstract BaseRenderer createRenderer();

  /**
   * Each call builds a new engine, so engines that live at the same time never share a renderer or
   * a thread.
   */
  @Override public Engine onCreateEngine() {
    return new RendererEngine();
  }

  protected class RendererEngine extends Engine {
    private RendererSurface _surface;

    @Override public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      // The surface and its thread exist from here on, before any surface callback arrives, so
      // every later override can use _surface without a null check.
      _surface = new RendererSurface(createRenderer());
    }

    @Override public void onSurfaceCreated(SurfaceHolder holder) {
      super.onSurfaceCreated(holder);
      _surface.surfaceCreated(holder);
    }

    @Override public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      _surface.surfaceChanged(holder, format, width, height);
    }

    @Override public void onVisibilityChanged(boolean visible) {
      super.onVisibilityChanged(visible);
      _surface.setVisible(visible);
    }

    @Override public void onOffsetsChanged(float xOffset, float yOffset,
        float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
      super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
      _surface.onOffsetsChanged(xOffset, yOffset);
    }

    @Override public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      _surface.surfaceDestroyed(holder);
    }

    @Override public void onDestroy() {
      super.onDestroy();
      _surface.finish();
    }
  }
}
