/*
 * Builds UnityPlayerActivity under Robolectric with GameServer running, then calls the static
 * entry points that Unity uses: banner, FAQ, gift code, home content, server time and purchases.
 * Results are read from UnityPlayer.messages, the recorded messages to Unity. await idles the main
 * looper until a message with a given prefix arrives and clears the list. heard settles pending
 * work and checks the list once, without clearing it. The static activity state and the
 * "game.server" property carry over between tests, so tearDown resets both.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private UnityPlayerActivity activity;
    /**
     * Holds the address GameServer.start returned; tearDown writes it back because some tests
     * clear the "game.server" property.
     */
    private String server;

    @Before
    public void setUp() {
        server = GameServer.start();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityHost.settle();
        // Messages sent during startup are dropped so they cannot satisfy a later await or heard.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Verification is a static switch, so it is turned off again or the next test would
        // inherit it.
        UnityPlayerActivity.setVerifyEnabled(false);
        System.setProperty("game.server", server);
    }

    /** Runs the main looper until Unity hears a message starting with prefix, and returns it. */
    private static String await(String prefix) throws InterruptedException {
        // The limit is 15 s of wall-clock time; each pass advances the main looper by 50 ms of
        // virtual time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The scan runs over a copy, so messages that background threads add meanwhile do not
            // disturb the loop.
            for (String m : new ArrayList<>(UnityPlayer.messages)) {
                if (m.startsWith(prefix)) {
                    // Clearing on a match means two awaits in a row for the same prefix need two
                    // separate messages.
                    UnityPlayer.messages.clear();
                    return m;
                }
            }
            // A real sleep gives network threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        throw new AssertionError("Unity never heard " + prefix + " but " + UnityPlayer.messages);
    }

    private static boolean heard(String prefix) {
        UnityHost.settle();
        for (String m : UnityPlayer.messages) {
            if (m.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainScreenStartsAndTheSplashGoes() {
        View splash = activity.spView;
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertTrue(UnityPlayerActivity.mIsRunning);
        // hideSplash first fills the progress bar to 100 and then removes the splash, leaving
        // spView null, so the view was kept in a local beforehand.
        UnityPlayerActivity.hideSplash();
        UnityHost.settle();
        assertEquals(100, activity.progressbar.getProgress());
        assertEquals("100%", activity.progressTxt.getText().toString());
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(activity.spView);
    }

    @Test
    public void bannerShowsHidesAndFails() throws Exception {
        UnityPlayerActivity.showBanner();
        assertEquals("AdBridge.OnBannerLoaded(0)", await("AdBridge.OnBannerLoaded"));
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.mBannerBg.getVisibility());

        UnityPlayerActivity.hideBanner();
        UnityHost.settle();
        // Once the banner is hidden, a load that finishes must not report back to Unity or show
        // the container.
        activity.mAdview.loadAd(new AdRequest.Builder().build());
        assertFalse(heard("AdBridge.OnBannerLoaded"));
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());

        UnityPlayerActivity.showBanner();
        await("AdBridge.OnBannerLoaded");
        // A load failure, here with error code 3, makes the listener hide both banner views and
        // tell Unity HideBanner.
        new BannerAdListener(new ShowBannerRunnable(activity)).onAdFailedToLoad(3);
        assertTrue(heard("PaymentController.HideBanner"));
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertEquals(View.GONE, activity.mBannerBg.getVisibility());
    }

    @Test
    public void faqShowsThePageOfItsType() {
        // Type 1 loads the page ending in /title; types 2 and 3 both load the one ending in
        // /message.
        UnityPlayerActivity.showFaq(1);
        UnityHost.settle();
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        assertTrue(shadowOf(activity.mFaqView).getLastLoadedUrl().endsWith("/title"));
        UnityPlayerActivity.showFaq(2);
        UnityHost.settle();
        assertTrue(shadowOf(activity.mFaqView).getLastLoadedUrl().endsWith("/message"));
        // Back closes an open FAQ view, and a later showFaq makes it visible again.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mFaqView.getVisibility());
        UnityPlayerActivity.showFaq(3);
        UnityHost.settle();
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        assertTrue(shadowOf(activity.mFaqView).getLastLoadedUrl().endsWith("/message"));
    }

    @Test
    public void giftCodeIsVerifiedByTheServer() throws Exception {
        // The server accepts "GIFT100" and answers with a JSON object; an unknown code yields the
        // error call with no arguments.
        UnityPlayerActivity.verifyGiftCode("GIFT100");
        String reply = await("ApplicationStart.OnGiftCodeVerification");
        assertTrue(reply, reply.startsWith("ApplicationStart.OnGiftCodeVerificationCallback({"));
        UnityPlayerActivity.verifyGiftCode("NOSUCHCODE");
        assertEquals("ApplicationStart.OnGiftCodeVerificationError()", await("ApplicationStart.OnGiftCodeVerification"));
    }

    @Test
    public void homeContentReachesUnity() throws Exception {
        UnityPlayerActivity.refreshHomeContent();
        assertTrue(await("BridgeChecker.OnHomeConfigRefresh").startsWith("BridgeChecker.OnHomeConfigRefresh({"));
        assertFalse(activity.mLoadingHomeConfig);
    }

    @Test
    public void serverTimeIsSynced() throws Exception {
        UnityPlayerActivity.syncServerTime();
        String reply = await("SyncData.OnTimestampSynced");
        // The number sent to Unity is the same value stored in the static serverTimestampInSec.
        assertEquals("SyncData.OnTimestampSynced(" + UnityPlayerActivity.serverTimestampInSec + ")", reply);
        assertTrue(UnityPlayerActivity.serverTimestampInSec > 0);
    }

    @Test
    public void unpaidBuyDeliversNothingAndEmptyRestoreFails() throws Exception {
        // No purchase was handed to the billing client, so buying and subscribing produce no
        // payment message, and restoring with nothing to restore reports failure.
        UnityPlayerActivity.buy("gem_pack");
        UnityPlayerActivity.subscribe("vip_weekly");
        assertFalse(heard("PaymentController.Payment"));
        UnityPlayerActivity.restorePurchases();
        assertEquals("PaymentController.PaymentFailure()", await("PaymentController.Payment"));
    }

    /**
     * handOver queues a purchase for the billing client to return; restorePurchases then processes
     * it and the next payment message is the result.
     */
    private static String restore(Purchase purchase) throws InterruptedException {
        BillingClient.handOver(purchase);
        UnityPlayerActivity.restorePurchases();
        return await("PaymentController.Payment");
    }

    @Test
    public void handedPurchasesAreVerified() throws Exception {
        // A subscription bought now (the store's answer to a flow) is told once.
        activity.getBillingManager().onPurchasesUpdated(BillingClient.OK, Collections.singletonList(new Purchase("vip_weekly", "n1", "")));
        // await has cleared the list, so heard finding nothing proves the success was sent only
        // once.
        assertEquals("PaymentController.PaymentSuccess(vip_weekly)", await("PaymentController.Payment"));
        assertFalse(heard("PaymentController.Payment"));

        // With verification on, each restored purchase is checked with the server before Unity is
        // told.
        UnityPlayerActivity.setVerifyEnabled(true);
        assertEquals("PaymentController.PaymentSuccess(gem_pack)", restore(new Purchase("gem_pack", "t1", "dev")));
        // The answer cancels the pending timeout.
        assertFalse(activity.mVerifyHandler.hasMessages(1));
        // The served subscription state is valid; a restored subscription is told once.
        assertEquals("PaymentController.PaymentSuccess(vip_weekly)", restore(new Purchase("vip_weekly", "s1", "GPA.s")));
        assertFalse(heard("PaymentController.Payment"));

        // Unanswered: an empty or GPA payload counts as paid, any other fails.
        System.clearProperty("game.server");
        assertEquals("PaymentController.PaymentSuccess(gem_pack)", restore(new Purchase("gem_pack", "t2", "GPA.2")));
        assertEquals("PaymentController.PaymentFailure()", restore(new Purchase("gem_pack", "t3", "dev")));

        // A cheating subscription state fails; after it even a GPA payload fails unanswered.
        PurchaseManager manager = new PurchaseManager(activity);
        // Feeding paymentState 3 straight into onResult exercises the subscription-state path
        // without a network call.
        new VerifyPurchaseTask(activity, 2, "vip_weekly", "s2", new SimpleVerifyCallback(manager, "vip_weekly", "GPA.s"))
                .onResult(new JSONObject("{\"data\":{\"paymentState\":3}}"));
        assertEquals("PaymentController.PaymentFailure()", await("PaymentController.Payment"));
        // The timeout path is called directly with token "t4" and a GPA payload.
        new SimpleVerifyCallback(manager, "gem_pack", "GPA.4").onVerifyTimeout("t4");
        assertEquals("PaymentController.PaymentFailure()", await("PaymentController.Payment"));
        // Consumes the purchase with token "s1" and lets the queued billing work finish.
        activity.getBillingManager().consume("s1");
        UnityHost.settle();
    }
}
