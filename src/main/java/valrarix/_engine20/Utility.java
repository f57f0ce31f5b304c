/*
 * Writes debug messages to the Android log under one shared tag.
 */
package valrarix._engine20;

import android.util.Log;

public final class Utility {
  private static final String TAG = "Engine20";

  public static void logD(String message) {
    Log.d(TAG, message);
  }
}
