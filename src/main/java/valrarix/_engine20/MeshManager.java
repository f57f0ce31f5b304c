/*
 * Caches meshes by raw resource name: the first request reads and parses the file, and later
 * requests return the same Mesh object. Parsed vertices fill one position array and one
 * texture-coordinate array in file order.
 */
package valrarix._engine20;

import android.content.Context;

import java.util.HashMap;

/**
 * Loads each raw mesh once. A mesh file is plain text, one vertex a line: "x y z u v".
 */
public class MeshManager {
  private final Context _context;
  private final HashMap<String, Mesh> _meshes = new HashMap<String, Mesh>();

  public MeshManager(Context context) {
    _context = context;
  }

  public Mesh getMeshByName(GL20 gl, String name) {
    Mesh mesh = _meshes.get(name);
    if (mesh == null) {
      // trim drops blank edges. Splitting on a newline with whitespace on either side merges blank
      // lines and swallows carriage returns, so each element holds one vertex.
      String[] lines = RawResources.readText(_context, name).trim().split("\\s*\n\\s*");
      float[] positions = new float[lines.length * 3];
      float[] texcoords = new float[lines.length * 2];
      for (int i = 0; i < lines.length; i++) {
        // Needs five fields: fewer throws ArrayIndexOutOfBoundsException, extra ones are ignored,
        // and text that is not a number makes parseFloat throw.
        String[] parts = lines[i].split("\\s+");
        for (int j = 0; j < 3; j++) {
          positions[i * 3 + j] = Float.parseFloat(parts[j]);
        }
        texcoords[i * 2] = Float.parseFloat(parts[3]);
        texcoords[i * 2 + 1] = Float.parseFloat(parts[4]);
      }
      mesh = new Mesh(positions, texcoords);
      _meshes.put(name, mesh);
    }
    return mesh;
  }
}
