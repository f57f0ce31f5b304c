/*
 * Fills an upgrade screen from fields a subclass supplies and wires two buttons: one opens the
 * store listing for FULL_VERSION_PACKAGE, the other closes the activity. The fields are copied
 * into the views once, inside onCreate, so any change made to them later never shows up on screen.
 */
package valrarix._engine20;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import valrarix.colors.R;

/**
 * Shows what the full version offers and opens its store page. The subclass sets
 * FULL_VERSION_PACKAGE, description and bullet1..bullet5 before super.onCreate.
 */
public class BaseUpsellActivity extends Activity {
  protected String FULL_VERSION_PACKAGE;
  protected String description;
  protected String bullet1;
  protected String bullet2;
  protected String bullet3;
  protected String bullet4;
  protected String bullet5;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must contain every id used below, because findViewById returns null for an id it
    // lacks and the chained setText call would then throw.
    setContentView(R.layout.upsell);

    ((TextView) findViewById(R.id.upsell_desc)).setText(description);
    ((TextView) findViewById(R.id.upsell_bullet1)).setText(bullet1);
    ((TextView) findViewById(R.id.upsell_bullet2)).setText(bullet2);
    ((TextView) findViewById(R.id.upsell_bullet3)).setText(bullet3);
    ((TextView) findViewById(R.id.upsell_bullet4)).setText(bullet4);
    ((TextView) findViewById(R.id.upsell_bullet5)).setText(bullet5);

    findViewById(R.id.button_upgrade).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The market scheme needs an app that handles it; if there is none, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + FULL_VERSION_PACKAGE)));
      }
    });
    findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }
}
