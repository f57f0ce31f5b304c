package valrarix._engine20;

import android.content.Context;

/**
 * A renderer that a RendererThread drives: every call comes on that thread, with the context
 * current, except onOffsetsChanged, which comes from the UI thread.
 */
public abstract class BaseRenderer {
  protected final RenderManager rm;

  public BaseRenderer(Context context) {
    rm = new RenderManager(context);
  }

  public GL20ConfigChooser getConfigChooser() {
    return new GL20ConfigChooser();
  }

  /** Frames a second, at most. */
  public float getRenderFrequencyMax() {
    return 30.0f;
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public void onSurfaceChanged(int width, int height) {
    rm.screenWidth = width;
    rm.screenHeight = height;
  }

  /** The context is new: everything made for GL must be made again. */
  public void onContextChanged() {
    rm.onContextChanged();
  }

  public abstract void onDrawFrame();

  public void onDestroy() {
    rm.destroy();
  }

  /** The home screen scrolled; each offset runs 0..1. */
  public void onOffsetsChanged(float xOffset, float yOffset) {
  }

  public boolean isPortrait() {
    return rm.screenHeight >= rm.screenWidth;
  }

  /** Width / height. */
  public float surfaceAspectRatio() {
    return (float) rm.screenWidth / rm.screenHeight;
  }

  public int surfaceWidth() {
    return rm.screenWidth;
  }

  public int surfaceHeight() {
    return rm.screenHeight;
  }
}
