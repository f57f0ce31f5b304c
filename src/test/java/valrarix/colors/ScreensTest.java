/*
 * Drives three activities through Robolectric. It checks the text each one sets, which buttons it
 * hides, the intent each button starts, and that the close button finishes the activity.
 */
package valrarix.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The how-to, upsell and test screens, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Returns the next intent the click started, as the activity's shadow recorded it, or null if
   * the click started none.
   */
  private static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void howToShowsThePaidTextAndTakesTheUserToTheChooser() {
    HowToActivity activity = Robolectric.setupActivity(HowToActivity.class);
    assertEquals(activity.getString(R.string.howto_text1_paid), text(activity, R.id.howto_description));
    assertEquals(View.GONE, activity.findViewById(R.id.button_upgrade).getVisibility());
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click(activity, R.id.button_takeme).getAction());
    // The intent is ignored here; the test checks only that close finishes the activity.
    click(activity, R.id.button_close);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void upsellShowsItsTextsAndOpensTheStorePage() {
    UpsellActivity activity = Robolectric.setupActivity(UpsellActivity.class);
    assertEquals(activity.getString(R.string.upsell_text1), text(activity, R.id.upsell_desc));
    assertEquals(activity.getString(R.string.upsell_text2), text(activity, R.id.upsell_bullet1));
    assertEquals(activity.getString(R.string.upsell_text3), text(activity, R.id.upsell_bullet2));
    assertEquals(activity.getString(R.string.upsell_text4), text(activity, R.id.upsell_bullet3));
    assertEquals(activity.getString(R.string.upsell_text5), text(activity, R.id.upsell_bullet4));
    assertEquals(activity.getString(R.string.upsell_text6), text(activity, R.id.upsell_bullet5));
    assertEquals(View.GONE, activity.findViewById(R.id.button_web).getVisibility());
    Intent store = click(activity, R.id.button_upgrade);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store link names the app's own package.
    assertEquals("market://details?id=valrarix.colors", store.getDataString());
    click(activity, R.id.button_close);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void testScreenOpensTheSettings() {
    TestActivity activity = Robolectric.setupActivity(TestActivity.class);
    // The button must start an explicit intent whose component is the settings activity.
    assertEquals(WallpaperSettings.class.getName(), click(activity, R.id.button_1).getComponent().getClassName());
  }
}
