/*
 * Checks the Start button of the launcher screen, CheckDataUsage: offline it opens LandingScreen
 * and finishes at once, and online it waits for the interstitial ad. InterstitialAd's loadAd reads
 * the network only when its posted task runs, so each case is decided by the network state at the
 * moment the main looper is idled.
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckDataUsageTest {

    @Test
    public void startOpensLandingScreenAtOnceOfflineAndAfterTheAdOnline() throws Exception {
        App.networks(false);
        Activity offline = App.launch();
        assertTrue(offline instanceof CheckDataUsage);
        offline.findViewById(R.id.btn_Start_Scan).performClick();
        assertEquals(LandingScreen.class.getName(),
                shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());

        App.networks(true);
        Activity online = App.launch();
        online.findViewById(R.id.btn_Start_Scan).performClick();
        // the ad has yet to load, show and close
        assertNull(shadowOf(online).getNextStartedActivity());
        assertFalse(online.isFinishing());
        // idle runs the posted load, which reports onAdLoaded, and then the onAdClosed that show
        // posts, so LandingScreen opens within this one call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(online).getNextStartedActivity();
        assertEquals(LandingScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(online.isFinishing());

        // the connection drops before the ad loads
        Activity adFails = App.launch();
        adFails.findViewById(R.id.btn_Start_Scan).performClick();
        // The network drops after the click but before the looper runs, so the load reports
        // onAdFailedToLoad and LandingScreen still opens.
        App.networks(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LandingScreen.class.getName(),
                shadowOf(adFails).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adFails.isFinishing());
    }
}
