/*
 * Opens WallpaperSettings and works its dialogs as a user would: a list choice, sliders and a
 * colour picker. It checks each control's starting state, and what OK or cancel leaves in the
 * "WallpaperPrefs" shared preferences that the screen writes.
 */
package valrarix.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as the wallpaper chooser opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private WallpaperSettings activity;
  private SharedPreferences prefs;

  @Before
  public void open() {
    activity = Robolectric.setupActivity(WallpaperSettings.class);
    // Tests seed and read the same preferences file that the settings screen stores to.
    prefs = activity.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE);
  }

  /** Clicks the preference as the list does, and returns the dialog that it opens. */
  private AlertDialog click(String key) {
    Preference preference = activity.getPreferenceScreen().findPreference(key);
    preference.performClick(activity.getPreferenceScreen());
    // Idling the main looper runs the work the click posted, so the dialog is showing before the
    // test fetches it.
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Idles again so that anything the button posted has run before the test reads the stored
    // value.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(AlertDialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void everySettingOpensItsControlAndOkSavesIt() {
    for (String key : new String[] { "pref_scheme", "pref_cameraspeed",
        "pref_wavescaler", "pref_wavespeedr", "pref_wavecolorr",
        "pref_wavescaleg", "pref_wavespeedg", "pref_wavecolorg",
        "pref_wavescaleb", "pref_wavespeedb", "pref_wavecolorb" }) {
      assertNotNull(key, activity.getPreferenceScreen().findPreference(key));
    }

    // Picking the second entry of the scheme list must store "waves_cym".
    shadowOf(click("pref_scheme")).clickOnItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("waves_cym", prefs.getString("pref_scheme", null));

    AlertDialog slider = click("pref_wavespeedg");
    assertEquals(activity.getString(R.string.pref_wavespeedg), shadowOf(slider).getTitle().toString());
    SeekBar bar = (SeekBar) slider.findViewById(R.id.SliderBar);
    assertEquals(100, bar.getMax());
    // With nothing stored, this slider opens at 10 of 100, labelled Low to High.
    assertEquals(10, bar.getProgress());
    assertEquals("Low", text(slider, R.id.SliderLabelLeft));
    assertEquals("High", text(slider, R.id.SliderLabelRight));
    bar.setProgress(42);
    // The centre label follows the bar as it moves, and OK stores the progress as a string.
    assertEquals("42", text(slider, R.id.SliderLabelCenter));
    press(slider, AlertDialog.BUTTON_POSITIVE);
    assertEquals("42", prefs.getString("pref_wavespeedg", null));

    // Blue at half alpha, "0 0 1 0.5", must open as hue 240, saturation and value 100, and alpha
    // 50.
    prefs.edit().putString("pref_wavecolorb", "0 0 1 0.5").commit();
    AlertDialog picker = click("pref_wavecolorb");
    assertEquals(activity.getString(R.string.color_dialog_title), shadowOf(picker).getTitle().toString());
    SeekBar hue = (SeekBar) picker.findViewById(R.id.hue);
    assertEquals(240, hue.getProgress());
    assertEquals(100, ((SeekBar) picker.findViewById(R.id.saturation)).getProgress());
    assertEquals(100, ((SeekBar) picker.findViewById(R.id.value)).getProgress());
    assertEquals(50, ((SeekBar) picker.findViewById(R.id.alpha)).getProgress());
    hue.setProgress(120);
    press(picker, AlertDialog.BUTTON_POSITIVE);
    // Hue 120 at full saturation and value is green, so OK writes 0.0 1.0 0.0 and keeps the alpha
    // 0.5, each part as a float string.
    assertEquals("0.0 1.0 0.0 0.5", prefs.getString("pref_wavecolorb", null));
  }

  @Test
  public void aSliderOpensAtTheStoredValueAndCancelSavesNothing() {
    // A stored "7" sets both the bar, whose maximum is 10 here, and the centre label.
    prefs.edit().putString("pref_cameraspeed", "7").commit();
    AlertDialog slider = click("pref_cameraspeed");
    SeekBar bar = (SeekBar) slider.findViewById(R.id.SliderBar);
    assertEquals(10, bar.getMax());
    assertEquals(7, bar.getProgress());
    assertEquals("7", text(slider, R.id.SliderLabelCenter));
    bar.setProgress(2);
    // Cancel must leave the stored value at 7, though the bar moved to 2.
    press(slider, AlertDialog.BUTTON_NEGATIVE);
    assertEquals("7", prefs.getString("pref_cameraspeed", null));

    AlertDialog picker = click("pref_wavecolorr");
    assertEquals("the default red", 0, ((SeekBar) picker.findViewById(R.id.hue)).getProgress());
    ((SeekBar) picker.findViewById(R.id.value)).setProgress(10);
    press(picker, AlertDialog.BUTTON_NEGATIVE);
    // With no stored colour the picker opens at red, and cancel must not create the key.
    assertFalse(prefs.contains("pref_wavecolorr"));
  }
}
