/*
 * Static glue between the Cocos game script and the ad service: it starts initialization with a
 * fixed key, forwards show and reward requests to the ad helpers, and reports outcomes to script
 * as window.Vivo_SDK.adCallBack(type, result). The release, setupApp, reset and setMuted hooks do
 * nothing.
 */
package org.cocos2dx.javascript.SDK;

import ad.sdk.factory.AdApiProvider;
import ad.sdk.api.AdInitCallback;
import org.cocos2dx.javascript.SDK.ads.InterstitialAds;
import org.cocos2dx.javascript.SDK.ads.RewardAds;

import android.app.Application;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

public class VivoSdkBridge {

    public static void notifyAdCallback(int type, int result) {
        // Script evaluation must run on the game thread, so the call is posted there; e.g. type 2,
        // result 4 becomes adCallBack(2,4).
        CocosHelper.runOnGameThread(() -> {
            CocosJavascriptJavaBridge.evalString(
                    "window.Vivo_SDK.adCallBack(" + type + "," + result + ")"
            );
        });
    }

    public static void initSdk(Application app) {
        // The init outcome is only logged; no code here retries after a failure.
        AdApiProvider.getApi().init(app, "YOUR_APP_KEY", new AdInitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d("233","onInitSuccess");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                Log.d("233",String.format("onInitFailed: code: %1d, msg: %2s",code,msg));
            }
        });
    }

    public static void release() {
    }

    public static void setupApp(Application app) {
    }

    public static void reset() {
    }

    public static void setMuted(Boolean isMuted) {
    }

    /**
     * The hasGameplay flag is ignored, and every call uses the same fixed position.
     */
    public static void showInterstitial(Boolean hasGameplay) {
        InterstitialAds.loadInterstitial(999000003);
    }

    public static void loadRewardAd() {
        RewardAds.loadRewardAd();
    }
}
