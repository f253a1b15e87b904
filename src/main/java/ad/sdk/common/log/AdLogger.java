/*
 * One shared logger that joins its arguments into a single message and writes it at debug level to
 * the Android log.
 */
package ad.sdk.common.log;

import android.util.Log;

public final class AdLogger {
  private static final AdLogger LOGGER = new AdLogger();

  public static AdLogger getLogger() {
    return LOGGER;
  }

  /**
   * Writes the parts, joined, to android.util.Log under the tag.
   */
  public void log(String tag, Object... parts) {
    StringBuilder message = new StringBuilder();
    for (Object part : parts) {
      // StringBuilder.append(Object) writes a null part as the text "null" rather than failing.
      message.append(part);
    }
    Log.d(tag, message.toString());
  }
}
