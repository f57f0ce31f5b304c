/*
 * Test screen for the wallpaper that supplies WallpaperSettings as its settings class and null as
 * its renderer.
 */
package valrarix.colors;

import valrarix._engine20.BaseRenderer;
import valrarix._engine20.BaseWallpaperTestActivity;

public class TestActivity extends BaseWallpaperTestActivity
{
    @Override
    protected Class<?> getSettingsClass()
    {
        return WallpaperSettings.class;
    }

    @Override
    protected BaseRenderer createRenderer()
    {
        return null;
    }

}
