/*
 * Holds process-wide static references set by init and recordRequest; each recordRequest replaces
 * the previous callback, so only the latest request is kept.
 */
package ad.sdk.impl.cache;

import ad.sdk.api.AdCallback;

import android.app.Application;

/**
 * Keeps the application and the callback of the request just made, for the host app's answer to
 * the shown ad.
 */
public final class AdCache {
  private static volatile Application application;
  private static volatile AdCallback request;

  public static void init(Application application) {
    AdCache.application = application;
  }

  public static void recordRequest(AdCallback callback) {
    request = callback;
  }
}
