/*
 * Robolectric test of RftReceiver. An empty referrer is neither handled nor backed up. Of two
 * non-empty referrers, only the first is stored where ReferrerHelper reads it and reported to the
 * local analytics server.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.misaza.strategy.conquest.battle.receiver.RftReceiver;
import com.sun.net.httpserver.HttpServer;
import com.yz.common.re.ReferrerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    private static Intent referrer(String ref) {
        return new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ref);
    }

    @Test
    public void keepsAndReportsTheFirstReferrerOnceAndIgnoresAnEmptyOne() throws Exception {
        HttpServer server = AnalyticsCommandsTest.listen();
        Context context = RuntimeEnvironment.getApplication();
        // referrerHandled is static, so it is reset before each broadcast that should count as the
        // first.
        RftReceiver.referrerHandled = false;
        new RftReceiver().onReceive(context, referrer(""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("INSTALL_REFERRER_BACKUP"));

        RftReceiver.referrerHandled = false;
        new RftReceiver().onReceive(context, referrer("utm_source=first"));
        // After the first referrer has been handled, this second broadcast is ignored.
        new RftReceiver().onReceive(context, referrer("utm_source=second"));
        UnityHost.settle();
        // the backup is where the SDK's referrer reader looks for it
        assertEquals("utm_source=first", ReferrerHelper.getReferrer(context));
        // The label is URL-encoded, so = arrives as %3D.
        assertTrue(AnalyticsCommandsTest.hears("label=utm_source%3Dfirst"));
        assertFalse(AnalyticsCommandsTest.hears("utm_source%3Dsecond"));
        AnalyticsCommandsTest.stop(server);
    }
}
