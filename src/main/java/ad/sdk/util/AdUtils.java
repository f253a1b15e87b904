/*
 * Helpers that build an action name and ask the package manager whether an activity handles it.
 */
package ad.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class AdUtils {
  public static String buildAction(String prefix, String suffix) {
    return prefix + suffix;
  }

  /**
   * Whether an activity resolves the action. Without a context (before init) it answers false.
   */
  public static boolean canResolve(String action, Context context) {
    return context != null
        && context.getPackageManager().resolveActivity(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY) != null;
  }
}
