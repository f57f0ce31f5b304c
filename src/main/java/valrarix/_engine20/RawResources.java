/*
 * Finds a raw resource id by name at run time and reads the whole resource as UTF-8 text. A
 * missing resource or a read failure becomes a RuntimeException.
 */
package valrarix._engine20;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Finds a raw resource by name (res/raw/NAME) in the app's package.
 */
final class RawResources {
  static int getId(Context context, String name) {
    // getIdentifier returns 0 when nothing matches, which the check below turns into an exception.
    int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
    if (id == 0) {
      throw new RuntimeException("No raw resource " + name);
    }
    return id;
  }

  static String readText(Context context, String name) {
    try (InputStream in = context.getResources().openRawResource(getId(context, name));
         Scanner scanner = new Scanner(in, "UTF-8")) {
      // \A matches only at the start of input, so the single token is the whole stream; an empty
      // resource has no token and yields an empty string.
      return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
    } catch (IOException e) {
      throw new RuntimeException("Cannot read raw resource " + name, e);
    }
  }
}
