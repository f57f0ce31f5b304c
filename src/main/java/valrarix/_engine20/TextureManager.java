package valrarix._engine20;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.HashMap;

/**
 * Loads images from res/raw into textures and keeps their GL names by image name.
 */
public class TextureManager {
  private final Context _context;
  private final HashMap<String, Integer> _textures = new HashMap<String, Integer>();

  public TextureManager(Context context) {
    _context = context;
  }

  /**
   * mipmaps builds the mipmap chain (and samples it); linear filters between texels, else the
   * nearest texel is taken.
   */
  public int loadTextureFromPath(GL20 gl, String name, boolean mipmaps, boolean linear) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    Bitmap bitmap = BitmapFactory.decodeResource(_context.getResources(),
        RawResources.getId(_context, name), options);

    int[] ids = new int[1];
    gl.glGenTextures(1, ids, 0);
    gl.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
    int mag = linear ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
    int min = mipmaps ? (linear ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_NEAREST_MIPMAP_NEAREST) : mag;
    gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, mag);
    gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, min);
    gl.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap);
    if (mipmaps) {
      gl.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
    }
    bitmap.recycle();

    _textures.put(name, ids[0]);
    return ids[0];
  }

  public void bindTextureID(GL20 gl, String name) {
    gl.glBindTexture(GLES20.GL_TEXTURE_2D, _textures.get(name));
  }

  /** The context was lost, and the textures with it. */
  void forget() {
    _textures.clear();
  }

  void destroy(GL20 gl) {
    for (int id : _textures.values()) {
      gl.glDeleteTextures(1, new int[] { id }, 0);
    }
    forget();
  }
}
