package org.pridevex.libretorrent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Online, no ad network filled, and InterstitialAds' static flags set back before each case. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void resetAds() {
        InterstitialAds.AdLoadingFlag = false;
        InterstitialAds.AdRequestFlag = false;
        AdSettings.fill = false;
        StartAppSDK.fill = false;
    }

    protected static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next intent that the app started an activity with, or null. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next activity that the app started, or null. */
    protected static String nextStarted() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
