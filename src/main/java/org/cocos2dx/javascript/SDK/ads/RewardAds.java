/*
 * Requests a reward ad and reports its callbacks to script as type 3: error sends 2, reward sends
 * 4, close sends 1, while start, click, verify and success send nothing.
 */
package org.cocos2dx.javascript.SDK.ads;

import ad.sdk.factory.AdApiProvider;
import ad.sdk.api.AdCallback;
import org.cocos2dx.javascript.SDK.VivoSdkBridge;

public class RewardAds {
    public static void loadRewardAd() {
        // With the shown loadAd, closed fires before reward, so the result 1 notification is
        // queued before result 4.
        AdApiProvider.getApi().loadAd(999000000,new AdCallback.AdRewardCallback() {
            @Override
            public void onError(int code, String msg) {
                VivoSdkBridge.notifyAdCallback(3,2);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onReward() {
                VivoSdkBridge.notifyAdCallback(3,4);
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClosed() {
                VivoSdkBridge.notifyAdCallback(3,1);
            }

            @Override
            public void onVerify(Boolean isSuccess) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
