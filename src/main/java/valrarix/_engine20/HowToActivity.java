/*
 * Shows setup text chosen by IS_FREE_VERSION, a button that opens the system's live wallpaper
 * chooser, and a close button. In the free version a second button opens the store page for
 * FULL_VERSION_PACKAGE; otherwise that button is removed from the layout.
 */
package valrarix._engine20;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import valrarix.colors.R;

/**
 * Tells how to set the live wallpaper and takes the user to the system's chooser. The subclass
 * sets FULL_VERSION_PACKAGE and IS_FREE_VERSION before super.onCreate.
 */
public class HowToActivity extends Activity {
  protected String FULL_VERSION_PACKAGE;
  protected boolean IS_FREE_VERSION;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.howto);

    ((TextView) findViewById(R.id.howto_description))
        .setText(IS_FREE_VERSION ? R.string.howto_text1 : R.string.howto_text1_paid);

    findViewById(R.id.button_takeme).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // If no activity handles this action, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
      }
    });

    Button upgrade = findViewById(R.id.button_upgrade);
    if (IS_FREE_VERSION) {
      upgrade.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + FULL_VERSION_PACKAGE)));
        }
      });
    } else {
      // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
      upgrade.setVisibility(View.GONE);
    }

    findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }
}
