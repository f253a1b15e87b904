/*
 * Implements the ad service as a single shared instance. init stores the application and key,
 * reads host config for an action prefix, then asks a verifier; only the verifier's success
 * callback sets the initialized flag and prepares the cache. showInterstitialAd first checks that
 * an activity resolves for the interstitial action built from the prefix, then requires the flag,
 * and launches that activity with package, key and position extras. loadAd makes none of these
 * checks and fires its callbacks straight away.
 */
package ad.sdk.impl;

import ad.sdk.api.AdApi;
import ad.sdk.api.AdCallback;
import ad.sdk.api.AdInitCallback;

import ad.sdk.common.log.AdLogger;
import ad.sdk.common.net.AdResult;
import ad.sdk.common.net.AdResultCallback;
import ad.sdk.impl.cache.AdCache;
import ad.sdk.util.AdUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdApiImpl implements AdApi {
  private Application application;
  private String appKey;
  private String actionPrefix;
  /**
   * Written only by the verifier callbacks, true on success and false on failure; checkReady
   * rejects show requests until it is true.
   */
  private final AtomicBoolean initialized = new AtomicBoolean(false);

  private AdApiImpl() {
  }

  public static AdApi getInstance() {
    return ApiHolder.INSTANCE;
  }

  /**
   * Launches the built intent from the given context; a null context or intent, or any exception
   * thrown by startActivity, is reported to the callback as error 10004 instead.
   */
  private void startAdActivity(Context context, AdCallback callback, Intent intent) {
    AdLogger.getLogger().log("MetaAdApiImpl", "startAdActivityByAction.context: ", context);
    if (context == null || intent == null) {
      if (null != callback) {
        callback.onError(10004, "params invalid");
      }
      return;
    }
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      AdLogger.getLogger().log("MetaAdApiImpl", "startAdActivityByAction.startActivity.ErrorInfo: ", e.getMessage());
      if (null != callback) {
        callback.onError(10004, "params invalid");
      }
    }
  }

  /**
   * The flag is tested before the context, so before a successful init the caller gets 20003 even
   * when the context is also null.
   */
  private boolean checkReady(Context context, AdCallback callback) {
    if (!initialized.get()) {
      if (null != callback) {
        callback.onError(20003, "uninitialized verification");
      }
      return false;
    }
    if (context == null) {
      if (null != callback) {
        callback.onError(10004, "params invalid");
      }
      return false;
    }
    return true;
  }

  /**
   * actionPrefix stays null until this runs, and both isSupported and the interstitial action are
   * built from it.
   */
  private void initSdkConfig() {
    AdHostConfig.initConfig(application);
    actionPrefix = AdHostConfig.getActionPrefix();
  }

  private void prepareCache() {
    AdCache.init(application);
  }

  @Override
  public void showInterstitialAd(int pos, AdCallback callback) {
    AdLogger.getLogger().log("MetaAdApiImpl", String.format(Locale.getDefault(), "showInterstitialAd: pos:%1d", pos));
    // Support is tested before readiness, so a host without the interstitial handler gets 30007
    // even before init.
    if (isSupported(3)) {
      if (checkReady(application, callback)) {
        Intent intent = new Intent();
        intent.putExtra("mpg_cm_pkg", application.getPackageName());
        intent.putExtra("mpg_cm_key", appKey);
        intent.putExtra("mpg_cm_pos", pos);
        // The launch comes from the application context rather than an activity, and Android
        // requires NEW_TASK for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(AdUtils.buildAction(actionPrefix, ".interstitial.ad"));
        // Called before the launch, so it runs even when startAdActivity then reports an error.
        AdCache.recordRequest(callback);
        startAdActivity(application, callback, intent);
      }
    } else {
      if (null != callback) {
        callback.onError(30007, "version not support");
      }
    }
  }

  @Override
  public void init(Application application, String appKey, AdInitCallback callback) {
    // Bad input fails at once with 10004 and leaves earlier fields and the flag as they were.
    if (application == null || TextUtils.isEmpty(appKey)) {
      if (null != callback) {
        callback.onInitFailed(10004, "params invalid");
      }
      return;
    }
    // Fields are assigned before verification, so a failed verify still leaves them set while the
    // flag stays false.
    this.application = application;
    this.appKey = appKey;
    initSdkConfig();
    AdVerifier.verify(application.getPackageName(), appKey, new AdResultCallback<AdResult<Object>>() {
      @Override
      public void onFail(int errorCode, String errorMessage) {
        // A repeated init that fails clears a flag set by an earlier success, and every failure
        // reaches the caller as code 10001.
        initialized.set(false);
        AdLogger.getLogger().log("MetaAdApiImpl", "init-->onFail");
        if (null != callback) {
          // error code 1000 marks a network failure
          callback.onInitFailed(10001, errorCode == 1000 ? "network error" : "verification failed");
        }
      }

      @Override
      public void onSuccess(AdResult<Object> data) {
        // The cache is prepared only after verification succeeds, and before the caller is told.
        initialized.set(true);
        AdLogger.getLogger().log("MetaAdApiImpl", "init-->onSuccess");
        prepareCache();
        if (null != callback) {
          callback.onInitSuccess();
        }
      }
    });
  }

  @Override
  public boolean isSupported(int adType) {
    // Type 1 holds if either the fixed wrapper action or the prefixed one resolves, type 3 only if
    // the prefixed interstitial action resolves, and any other type, e.g. 2, is false.
    switch (adType) {
      default:
        return false;
      case 1:
        return AdUtils.canResolve("com.meta.mpg.cm.wrapper", application)
            || AdUtils.canResolve(AdUtils.buildAction(actionPrefix, ".mpg.cm.wrapper"), application);
      case 3:
        return AdUtils.canResolve(AdUtils.buildAction(actionPrefix, ".interstitial.ad"), application);
    }
  }

  @Override
  public void loadAd(int pos, AdCallback.AdRewardCallback callback) {
    // Fires closed, reward, then success synchronously, with no support or init check; a null
    // callback throws NullPointerException here.
    callback.onClosed();
    callback.onReward();
    callback.onSuccess();
  }

  // Lazily created singleton holder.
  private static class ApiHolder {
    /**
     * The JVM initializes this class once, on first access, so creation needs no locking.
     */
    private static final AdApi INSTANCE = new AdApiImpl();
  }
}
