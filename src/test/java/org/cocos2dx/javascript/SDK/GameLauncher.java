/*
 * Runs under Robolectric with a faked host app. It waits for the init at startup to log its
 * outcome, then makes the bridge calls listed in the calls system property, in order, and prints
 * every activity start each call produced. installHost runs first because whether an ad action
 * resolves depends on which activities the package manager knows.
 */
package org.cocos2dx.javascript.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the program under Robolectric, makes the script's calls named in -Dcalls and prints each
 * started activity's intent. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /** The host app's package: the manifest's ad.sdk.ACTION_PREFIX. */
    static final String HOST = "com.example.adhost";

    /** Installs the host app's ad activity for the action, as the device would have it. */
    static void installHost(String action) throws Exception {
        // addActivityIfNotPresent keeps repeated calls for the same host from failing; each call
        // adds one more filter to the same component.
        ComponentName activity = new ComponentName(HOST, HOST + ".InterstitialActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        // Without CATEGORY_DEFAULT, resolution with MATCH_DEFAULT_ONLY, as in AdUtils.canResolve,
        // would not find this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** Waits for the init's outcome, logged under tag 233 by VivoSdkBridge.initSdk. */
    static String awaitInit() throws InterruptedException {
        // Polls every 100 ms for at most 150 rounds, about 15 seconds; the result is the first
        // message under the tag, or null on timeout.
        for (int i = 0; i < 150 && ShadowLog.getLogsForTag("233").isEmpty(); i++) {
            Thread.sleep(100);
        }
        return ShadowLog.getLogsForTag("233").isEmpty() ? null : ShadowLog.getLogsForTag("233").get(0).msg;
    }

    @Test
    public void launch() throws Exception {
        installHost(HOST + ".interstitial.ad");
        // The outcome is not checked here, so the calls still run after an init that timed out or
        // failed.
        awaitInit();
        Application app = RuntimeEnvironment.getApplication();
        // With no calls property, split gives one empty string, which falls to the default case
        // and prints its message once.
        for (String call : System.getProperty("calls", "").split(",")) {
            System.out.println("script calls VivoSdkBridge." + call);
            switch (call) {
                case "showInterstitial": VivoSdkBridge.showInterstitial(true); break;
                case "loadRewardAd": VivoSdkBridge.loadRewardAd(); break;
                case "setMuted": VivoSdkBridge.setMuted(true); break;
                case "reset": VivoSdkBridge.reset(); break;
                case "release": VivoSdkBridge.release(); break;
                default: System.out.println("no such call"); break;
            }
            // Drains the queue of recorded starts after each call, so every launch is printed
            // once, under the call that caused it, with its flags in hex.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started activity: action " + started.getAction() + ", extras " + started.getExtras()
                        + ", flags 0x" + Integer.toHexString(started.getFlags()));
            }
        }
    }
}
