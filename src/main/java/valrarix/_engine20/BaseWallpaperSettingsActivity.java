/*
 * Backs a settings screen whose preferences open edit dialogs instead of storing values directly.
 * Each listener inflates a layout and sets its seek bars from the stored string, or from the
 * default when the key is absent. It keeps a label or a preview in step while the user drags. It
 * then hands showDialog a ValueSource, which formats the value only when OK is pressed. The
 * subclass supplies the SharedPreferences that both reading and writing use.
 */
package valrarix._engine20;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import valrarix.colors.R;

/**
 * A wallpaper's settings screen. Its slider and colour preferences open dialogs that read and
 * write the preference's key in getGlobalPrefs(): a slider stores an integer string ("5"), a
 * colour four floats in 0..1, "r g b a".
 */
public abstract class BaseWallpaperSettingsActivity extends PreferenceActivity {
  /** The prefs file that the wallpaper reads. */
  protected abstract SharedPreferences getGlobalPrefs();

  /** OK stores what value() gives under the key; cancel stores nothing. */
  private void showDialog(String title, View view, final String key, final ValueSource value) {
    // Nothing is written while the user drags, so cancelling leaves the old value. commit writes
    // synchronously before the click handler returns.
    new AlertDialog.Builder(this)
        .setTitle(title)
        .setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // value() runs at click time, so it captures where the bars stand when OK is pressed.
            getGlobalPrefs().edit().putString(key, value.value()).commit();
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  /**
   * Alpha percent times 2.55 gives 0..255 (50 gives 127.5, which rounds to 128). Hue stays in
   * degrees, and saturation and value become fractions. For example, hue 120, saturation 100,
   * value 100 and alpha 100 give opaque green, 0xFF00FF00.
   */
  private static int argb(SeekBar hue, SeekBar saturation, SeekBar value, SeekBar alpha) {
    return Color.HSVToColor(Math.round(alpha.getProgress() * 2.55f), new float[] {
        hue.getProgress(), saturation.getProgress() / 100.0f, value.getProgress() / 100.0f });
  }

  private interface ValueSource {
    String value();
  }

  /**
   * Edits an integer limited to min..max, with the live number shown between the two end labels.
   */
  public class PrefButtonSliderListener implements Preference.OnPreferenceClickListener {
    private final String _title;
    private final String _defaultValue;
    private final int _min;
    private final int _max;
    private final String _lowLabel;
    private final String _highLabel;

    public PrefButtonSliderListener(String title, String defaultValue, int min, int max,
        String lowLabel, String highLabel) {
      _title = title;
      _defaultValue = defaultValue;
      _min = min;
      _max = max;
      _lowLabel = lowLabel;
      _highLabel = highLabel;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
      View view = getLayoutInflater().inflate(R.layout.value_slider, null);
      final SeekBar bar = view.findViewById(R.id.SliderBar);
      final TextView center = view.findViewById(R.id.SliderLabelCenter);
      ((TextView) view.findViewById(R.id.SliderLabelLeft)).setText(_lowLabel);
      ((TextView) view.findViewById(R.id.SliderLabelRight)).setText(_highLabel);

      // The bar runs 0..max-min; the value is min more.
      int value = Integer.parseInt(getGlobalPrefs().getString(preference.getKey(), _defaultValue));
      // Example: min 2, max 10 and stored "5" give a bar of 0..8 at progress 3. A stored string
      // that is not an integer makes parseInt above throw. SeekBar clamps any progress that falls
      // outside 0..max.
      bar.setMax(_max - _min);
      bar.setProgress(value - _min);
      center.setText(String.valueOf(value));
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Adds min back so the label shows the value that will be stored, not the bar position.
          center.setText(String.valueOf(progress + _min));
        }
        @Override public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });

      // Stores progress plus min; progress 3 with min 2 stores "5".
      showDialog(_title, view, preference.getKey(), new ValueSource() {
        @Override public String value() {
          return String.valueOf(bar.getProgress() + _min);
        }
      });
      return true;
    }
  }

  /**
   * Edits a colour through hue, saturation, value and alpha bars, with a preview swatch redrawn on
   * every change.
   */
  public class PrefButtonColorListener implements Preference.OnPreferenceClickListener {
    private final String _defaultValue;

    public PrefButtonColorListener(String defaultValue) {
      _defaultValue = defaultValue;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
      View view = getLayoutInflater().inflate(R.layout.color_picker, null);
      final SeekBar hue = view.findViewById(R.id.hue);
      final SeekBar saturation = view.findViewById(R.id.saturation);
      final SeekBar value = view.findViewById(R.id.value);
      final SeekBar alpha = view.findViewById(R.id.alpha);
      final View preview = view.findViewById(R.id.preview);

      // Hue runs 0..360 degrees; saturation, value and alpha 0..100 percent.
      Vector4 stored = new Vector4(0.0f, 0.0f, 0.0f, 0.0f);
      stored.set(getGlobalPrefs().getString(preference.getKey(), _defaultValue), 0.0f, 1.0f);
      float[] hsv = new float[3];
      // Each channel is scaled to 0..255 and rounded before the HSV conversion. Stored "1 0 0 1"
      // gives red 255,0,0, so hsv is 0, 1, 1 and the bars read 0, 100, 100.
      Color.RGBToHSV(Math.round(stored.x * 255), Math.round(stored.y * 255), Math.round(stored.z * 255), hsv);
      hue.setProgress(Math.round(hsv[0]));
      saturation.setProgress(Math.round(hsv[1] * 100));
      value.setProgress(Math.round(hsv[2] * 100));
      // Alpha skips the HSV step: 0.5 becomes progress 50.
      alpha.setProgress(Math.round(stored.a * 100));

      final ValueSource color = new ValueSource() {
        @Override public String value() {
          // The colour channels come back through 8-bit ints, so they carry that rounding. Alpha
          // is taken straight from its bar, so 50 stores 0.5.
          int c = argb(hue, saturation, value, alpha);
          return Color.red(c) / 255.0f + " " + Color.green(c) / 255.0f + " "
              + Color.blue(c) / 255.0f + " " + alpha.getProgress() / 100.0f;
        }
      };
      SeekBar.OnSeekBarChangeListener showColor = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          preview.setBackgroundColor(argb(hue, saturation, value, alpha));
        }
        @Override public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override public void onStopTrackingTouch(SeekBar seekBar) {
        }
      };
      // One listener serves all four bars, because it reads every bar again on each change.
      for (SeekBar bar : new SeekBar[] { hue, saturation, value, alpha }) {
        bar.setOnSeekBarChangeListener(showColor);
      }
      // Paints the preview once for the loaded colour, because the progress values above were set
      // before any listener was attached.
      showColor.onProgressChanged(hue, hue.getProgress(), false);

      showDialog(getString(R.string.color_dialog_title), view, preference.getKey(), color);
      return true;
    }
  }
}
