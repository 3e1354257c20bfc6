/*
 * Checks InterstitialAds' static queue against the stub networks: AdRequestQue loads from Facebook
 * and falls back to StartApp when Facebook has no ad, and AdShowQue shows whichever ad is ready
 * and then starts the given activity. AdLoadingFlag is true while a load waits for an answer;
 * AdRequestFlag is true while a request stands or an ad is ready. idle(0) delivers the stubs'
 * answers, which are posted for the current time. A last argument of "FAIL" or "Fail" finished the
 * source in these cases; "PASS" left it running.
 */
package org.pridevex.libretorrent.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.pridevex.libretorrent.AppTestBase;
import org.pridevex.libretorrent.mainclass.SkipActivity;
import org.pridevex.libretorrent.mainclass.StartMenu;
import org.robolectric.Robolectric;

/** The shared interstitial queue: which ad it shows, when it navigates, and what "FAIL" closes. */
public class InterstitialAdsTest extends AppTestBase {
    private Activity source;

    @Before
    public void startSource() {
        // A started StartMenu serves as both the context and the activity handed to the queue in
        // each case.
        source = Robolectric.buildActivity(StartMenu.class).setup().get();
    }

    @Test
    public void aReadyFacebookAdIsShownAndNavigationWaitsForItsClose() {
        AdSettings.fill = true;
        InterstitialAds.AdRequestQue(source);
        // Before the looper runs, both flags show a request with a load in flight.
        assertTrue(InterstitialAds.AdRequestFlag && InterstitialAds.AdLoadingFlag);
        idle(0);
        assertFalse(InterstitialAds.AdLoadingFlag);
        InterstitialAds.AdShowQue(source, source, SkipActivity.class, "FAIL");
        // Showing uses up the ready ad, so both flags clear, and the jump waits for the close
        // callbacks that the next idle(0) runs.
        assertFalse(InterstitialAds.AdRequestFlag || InterstitialAds.AdLoadingFlag);
        assertNull(nextStarted());
        idle(0);
        assertEquals(SkipActivity.class.getName(), nextStarted());
        assertTrue(source.isFinishing());
        // After the close, a new request stands and has already been answered.
        assertTrue(InterstitialAds.AdRequestFlag);
        assertFalse(InterstitialAds.AdLoadingFlag);
    }

    @Test
    public void startAppIsShownWhenFacebookHasNoAd() {
        StartAppSDK.fill = true;
        InterstitialAds.AdRequestQue(source);
        idle(0);
        assertTrue(InterstitialAds.AdRequestFlag);
        assertFalse(InterstitialAds.AdLoadingFlag);
        InterstitialAds.AdShowQue(source, source, SkipActivity.class, "PASS");
        assertFalse(InterstitialAds.AdRequestFlag);
        assertNull(nextStarted());
        idle(0);
        assertEquals(SkipActivity.class.getName(), nextStarted());
        // With "PASS" the source keeps running after the jump.
        assertFalse(source.isFinishing());
        assertTrue(InterstitialAds.AdRequestFlag);
    }

    @Test
    public void withNoAdReadyYetItNavigatesAtOnce() {
        InterstitialAds.AdRequestQue(source);
        // Only the first posted task runs, so the show comes while no ad is ready.
        shadowOf(Looper.getMainLooper()).runOneTask();
        InterstitialAds.AdShowQue(source, source, SkipActivity.class, "PASS");
        assertEquals(SkipActivity.class.getName(), nextStarted());
        assertFalse(source.isFinishing());
        assertTrue(InterstitialAds.AdRequestFlag);
    }

    @Test
    public void afterStartAppFailsTheNextShowReloadsFacebookAndNavigatesAtOnce() {
        InterstitialAds.AdRequestQue(source);
        idle(0);
        // Neither network filled, so both flags are cleared once the answers arrive.
        assertFalse(InterstitialAds.AdRequestFlag || InterstitialAds.AdLoadingFlag);
        InterstitialAds.AdShowQue(source, source, SkipActivity.class, "Fail");
        // A show with nothing ready starts a new load at once and does not wait for it before it
        // navigates.
        assertTrue(InterstitialAds.AdRequestFlag && InterstitialAds.AdLoadingFlag);
        assertEquals(SkipActivity.class.getName(), nextStarted());
        assertTrue(source.isFinishing());
    }
}
