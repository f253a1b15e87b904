/*
 * Shows an interstitial and reports its callbacks to script as type 2: error sends 2, success
 * sends 4, close sends 1, and a click sends nothing.
 */
package org.cocos2dx.javascript.SDK.ads;

import ad.sdk.factory.AdApiProvider;
import ad.sdk.api.AdCallback;
import org.cocos2dx.javascript.SDK.VivoSdkBridge;

public class InterstitialAds {
    public static void loadInterstitial(int pos) {
        // Errors such as 20003 before init or 10004 from a failed launch arrive synchronously,
        // before this call returns.
        AdApiProvider.getApi().showInterstitialAd(pos, new AdCallback() {
            @Override
            public void onError(int code, String msg) {
                VivoSdkBridge.notifyAdCallback(2,2);
            }

            @Override
            public void onSuccess() {
                VivoSdkBridge.notifyAdCallback(2,4);
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClosed() {
                VivoSdkBridge.notifyAdCallback(2,1);
            }
        });
    }
}
