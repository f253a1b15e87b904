/*
 * Ad service contract: app-key initialization, per-type support checks, reward loading and
 * interstitial display.
 */
package ad.sdk.api;

import android.app.Application;

public interface AdApi {
  void init(Application application, String appKey, AdInitCallback callback);

  boolean isSupported(int adType);

  void loadAd(int pos, AdCallback.AdRewardCallback callback);

  void showInterstitialAd(int pos, AdCallback callback);
}
