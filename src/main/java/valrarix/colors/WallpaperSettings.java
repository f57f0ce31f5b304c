/*
 * Builds the wallpaper's settings screen: it points the preference manager at the wallpaper's
 * shared preferences file, inflates the preference layout, then attaches a click listener to each
 * of ten preferences looked up by key. Seven preferences get slider listeners built from resource
 * strings and an integer pair, and three colour preferences get colour listeners built from a
 * default string. getGlobalPrefs gives the base activity the same preferences file, so values
 * written by the screen and read through that hook share one store.
 */
package valrarix.colors;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.Toast;

import valrarix._engine20.BaseWallpaperSettingsActivity;

public class WallpaperSettings extends BaseWallpaperSettingsActivity {
	
	/**
	 * One field per listener keeps each listener referenced by the activity for as long as the
	 * screen exists, as well as by its preference.
	 */
	private PrefButtonSliderListener cameraSpeedListener;
	private PrefButtonSliderListener waveScaleRSliderListener;
	private PrefButtonSliderListener waveSpeedRSliderListener;
	private PrefButtonSliderListener waveScaleGSliderListener;
	private PrefButtonSliderListener waveSpeedGSliderListener;
	private PrefButtonSliderListener waveScaleBSliderListener;
	private PrefButtonSliderListener waveSpeedBSliderListener;
	private PrefButtonColorListener waveRColorListener;
	private PrefButtonColorListener waveGColorListener;
	private PrefButtonColorListener waveBColorListener;

	@Override
	protected void onCreate(Bundle icicle) {
		Toast.makeText(this, "Cracked by sample_user @ market.example", Toast.LENGTH_LONG).show();
		
	    // The superclass onCreate runs first because the preference manager and screen used below
	    // are only ready after the activity has been created.
	    super.onCreate(icicle);
	    // The file name set here must be set before addPreferencesFromResource so the inflated
	    // preferences read and write the wallpaper's file, the one getGlobalPrefs and the renderer
	    // open.
	    getPreferenceManager().setSharedPreferencesName(VersionDefinition.SHARED_PREFS_NAME);
	    addPreferencesFromResource(R.xml.settings);

	    Resources res = getResources();
	    
	    Preference p;
	    
	    // findPreference returns null when the key is absent from R.xml.settings, so each key
	    // string here must match the XML, or the following setOnPreferenceClickListener call
	    // throws a NullPointerException.
	    p = getPreferenceScreen().findPreference("pref_cameraspeed");
	    // Each slider listener receives the setting's title string, its default value string, an
	    // integer pair and the two end labels. The first integer is 0 in every case, and the
	    // second is 10 here, 20 for the three wave scales and 100 for the three wave speeds.
	    cameraSpeedListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_cameraspeed),
	    		res.getString(R.string.pref_cameraspeed_default),
	    		0, 10,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(cameraSpeedListener);

	    // The red, green and blue channels repeat the same scale-then-speed pattern, each with its
	    // own key and resource strings.
	    p = getPreferenceScreen().findPreference("pref_wavescaler");
	    waveScaleRSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavescaler),
	    		res.getString(R.string.pref_wavescaler_default),
	    		0, 20,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveScaleRSliderListener);

	    p = getPreferenceScreen().findPreference("pref_wavespeedr");
	    waveSpeedRSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavespeedr),
	    		res.getString(R.string.pref_wavespeedr_default),
	    		0, 100,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveSpeedRSliderListener);

	    p = getPreferenceScreen().findPreference("pref_wavescaleg");
	    waveScaleGSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavescaleg),
	    		res.getString(R.string.pref_wavescaleg_default),
	    		0, 20,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveScaleGSliderListener);

	    p = getPreferenceScreen().findPreference("pref_wavespeedg");
	    waveSpeedGSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavespeedg),
	    		res.getString(R.string.pref_wavespeedg_default),
	    		0, 100,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveSpeedGSliderListener);

	    p = getPreferenceScreen().findPreference("pref_wavescaleb");
	    waveScaleBSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavescaleb),
	    		res.getString(R.string.pref_wavescaleb_default),
	    		0, 20,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveScaleBSliderListener);

	    p = getPreferenceScreen().findPreference("pref_wavespeedb");
	    waveSpeedBSliderListener = new PrefButtonSliderListener(
	    		res.getString(R.string.pref_wavespeedb),
	    		res.getString(R.string.pref_wavespeedb_default),
	    		0, 100,
	    		res.getString(R.string.low),
	    		res.getString(R.string.high));
	    p.setOnPreferenceClickListener(waveSpeedBSliderListener);

	    // Colour listeners take only their channel's default string, with no range or end labels.
	    p = getPreferenceScreen().findPreference("pref_wavecolorr");
	    waveRColorListener = new PrefButtonColorListener(
	    		res.getString(R.string.pref_wavecolorr_default));
	    p.setOnPreferenceClickListener(waveRColorListener);

	    p = getPreferenceScreen().findPreference("pref_wavecolorg");
	    waveGColorListener = new PrefButtonColorListener(
	    		res.getString(R.string.pref_wavecolorg_default));
	    p.setOnPreferenceClickListener(waveGColorListener);

	    p = getPreferenceScreen().findPreference("pref_wavecolorb");
	    waveBColorListener = new PrefButtonColorListener(
	    		res.getString(R.string.pref_wavecolorb_default));
	    p.setOnPreferenceClickListener(waveBColorListener);
	}
	
	/**
	 * This overrides the hook declared by BaseWallpaperSettingsActivity and opens the file in
	 * private mode, so only this app can read it.
	 */
	@Override
	protected SharedPreferences getGlobalPrefs() {
		// The same file as the preference manager in onCreate and the renderer.
		return getSharedPreferences(
				VersionDefinition.SHARED_PREFS_NAME, 
				Context.MODE_PRIVATE);
	}	
}
