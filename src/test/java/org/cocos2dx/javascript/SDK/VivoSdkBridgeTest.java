/*
 * Tests the ad API and the game bridge against a loopback verification server that is started once
 * for the class. Each test first waits for the init at app start to succeed, then drives init, the
 * bridge calls or isSupported. Results are checked through Robolectric's queue of started
 * activities and through the evalString log, where the stubbed script bridge records every script
 * it is handed.
 */
package org.cocos2dx.javascript.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.sdk.api.AdApi;
import ad.sdk.api.AdInitCallback;
import ad.sdk.factory.AdApiProvider;
import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import verifier.VerificationServer;

/** The program as the game script calls it, with MyApplication started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class VivoSdkBridgeTest {
    private static final AdApi API = AdApiProvider.getApi();
    private static HttpServer server;

    /** The manifest's ad.sdk.VERIFY_URL points at port 8090 on this machine. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The only accepted pair is this package with this key, so init with any other key is
        // refused.
        server = VerificationServer.start(8090, Map.of("org.cocos2dx.javascript", "YOUR_APP_KEY"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void appStartVerifiesTheKey() throws Exception {
        // A timeout gives null and fails this check, so every test stops here if the server is
        // unreachable.
        assertEquals("onInitSuccess", GameLauncher.awaitInit());
    }

    private static String init(String appKey) throws Exception {
        // AdVerifier answers on its own thread, so the outcome passes through a blocking queue;
        // poll gives null after 15 seconds without one.
        BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        API.init(RuntimeEnvironment.getApplication(), appKey, new AdInitCallback() {
            @Override
            public void onInitSuccess() {
                outcome.add("success");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                outcome.add(code + " " + msg);
            }
        });
        return outcome.poll(15, TimeUnit.SECONDS);
    }

    private static List<String> evals() {
        // Every script the stubbed bridge was handed, in order.
        return ShadowLog.getLogsForTag("evalString").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void initFailsOnRefusalBadParamsAndNoServer() throws Exception {
        // The server refuses this key; the test expects init to report that as 10001 and an empty
        // key as 10004.
        assertEquals("10001 verification failed", init("OTHER_KEY"));
        assertEquals("10004 params invalid", init(""));
        // The finally restarts the server, so later tests and stopServer in AfterClass still find
        // one on the port.
        stopServer();
        try {
            assertEquals("10001 network error", init("YOUR_APP_KEY"));
        } finally {
            startServer();
        }
    }

    @Test
    public void interstitialStartsTheHostActivity() throws Exception {
        GameLauncher.installHost("com.example.adhost.interstitial.ad");
        VivoSdkBridge.showInterstitial(true);
        // Robolectric records the start instead of performing it. Besides the extras, the flags
        // must be exactly NEW_TASK and nothing more.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.adhost.interstitial.ad", started.getAction());
        assertEquals("org.cocos2dx.javascript", started.getStringExtra("mpg_cm_pkg"));
        assertEquals("YOUR_APP_KEY", started.getStringExtra("mpg_cm_key"));
        assertEquals(999000003, started.getIntExtra("mpg_cm_pos", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void interstitialReportsErrorWithoutHostOrVerification() throws Exception {
        // This first call runs with no host activity installed, the second after an init with a
        // refused key; both are expected to send the same adCallBack(2,2) script and start
        // nothing.
        VivoSdkBridge.showInterstitial(true);
        GameLauncher.installHost("com.example.adhost.interstitial.ad");
        init("OTHER_KEY");
        VivoSdkBridge.showInterstitial(true);
        assertEquals(List.of("window.Vivo_SDK.adCallBack(2,2)", "window.Vivo_SDK.adCallBack(2,2)"), evals());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rewardAdReportsClosedThenReward() {
        // No host is installed here, yet the test expects both scripts in this order as soon as
        // the call returns, since the stubbed game thread runs tasks at once.
        VivoSdkBridge.loadRewardAd();
        assertEquals(List.of("window.Vivo_SDK.adCallBack(3,1)", "window.Vivo_SDK.adCallBack(3,4)"), evals());
    }

    @Test
    public void supportFollowsTheHostsActions() throws Exception {
        // With no host installed neither type is supported; each installed action then enables
        // exactly one type, and type 2 stays unsupported.
        assertFalse(API.isSupported(1) || API.isSupported(3));
        GameLauncher.installHost("com.example.adhost.mpg.cm.wrapper");
        assertTrue(API.isSupported(1));
        assertFalse(API.isSupported(3));
        GameLauncher.installHost("com.example.adhost.interstitial.ad");
        assertTrue(API.isSupported(3));
        assertFalse(API.isSupported(2));
    }

    @Test
    public void fixedWrapperActionSupportsType1() throws Exception {
        // A fixed action outside the host's prefix also enables type 1.
        GameLauncher.installHost("com.meta.mpg.cm.wrapper");
        assertTrue(API.isSupported(1));
    }
}
