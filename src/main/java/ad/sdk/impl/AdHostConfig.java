/*
 * Loads two manifest meta-data strings into static fields read by the rest of the package; the
 * getters give null until initConfig has run, and volatile lets other threads see the loaded
 * values.
 */
package ad.sdk.impl;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host settings, read from the manifest's meta-data.
 */
final class AdHostConfig {
  private static volatile String actionPrefix;
  private static volatile String verifyUrl;

  static void initConfig(Application application) {
    try {
      Bundle metaData = application.getPackageManager()
          .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
      actionPrefix = metaData.getString("ad.sdk.ACTION_PREFIX");
      verifyUrl = metaData.getString("ad.sdk.VERIFY_URL");
    } catch (PackageManager.NameNotFoundException e) {
      // The error goes only to the stack trace, and the fields keep their earlier values, which
      // are null if never set.
      e.printStackTrace();
    }
  }

  static String getActionPrefix() {
    return actionPrefix;
  }

  static String getVerifyUrl() {
    return verifyUrl;
  }
}
