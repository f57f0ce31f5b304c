/*
 * Runs the wallpaper's renderer inside an ordinary activity for testing. When the subclass returns
 * a renderer, a RendererSurface becomes the callback of the layout's SurfaceView. Resume, pause
 * and destroy then map to showing, hiding and finishing it. A button starts the settings activity
 * that the subclass names.
 */
package valrarix._engine20;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import valrarix.colors.R;

/**
 * Runs the wallpaper's renderer, if the subclass gives one, in an ordinary window, with a button
 * that opens the settings screen.
 */
public abstract class BaseWallpaperTestActivity extends Activity {
  private RendererSurface _surface;

  protected abstract Class<?> getSettingsClass();

  protected abstract BaseRenderer createRenderer();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.testactivitylayout);

    // Null is allowed: then only the settings button is wired, and each lifecycle method checks
    // _surface first.
    BaseRenderer renderer = createRenderer();
    if (renderer != null) {
      _surface = new RendererSurface(renderer);
      ((SurfaceView) findViewById(R.id.gamesurfaceview)).getHolder().addCallback(_surface);
    }

    findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(BaseWallpaperTestActivity.this, getSettingsClass()));
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (_surface != null) {
      _surface.setVisible(true);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (_surface != null) {
      _surface.setVisible(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (_surface != null) {
      _surface.finish();
    }
  }
}
