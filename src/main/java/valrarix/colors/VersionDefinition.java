/*
 * Build-wide constants that the other classes read: the free-version flag, package names,
 * preferences file name and log tag.
 */
package valrarix.colors;

public class VersionDefinition
{
    static final boolean IS_FREE_VERSION       = false;
    
    static final String PACKAGE_NAME           = "valrarix.colors";
    static final String FULL_VERSION_PACKAGE   = "valrarix.colors";
    static final String SHARED_PREFS_NAME      = "WallpaperPrefs";
    
    static final String TAG                    = "Colors";
}
