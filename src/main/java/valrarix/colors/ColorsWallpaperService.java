package valrarix.colors;

import valrarix._engine20.BaseRenderer;
import valrarix._engine20.BaseWallpaperService;

/**
 * The live wallpaper that Android starts: it draws the waves of IsolatedRenderer.
 */
public class ColorsWallpaperService extends BaseWallpaperService
{
    @Override
    protected BaseRenderer createRenderer()
    {
        return new IsolatedRenderer(this);
    }
}
