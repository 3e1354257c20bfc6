/*
 * Gates the way from the splash to ViewPagerActivity behind a Facebook interstitial. onCreate
 * initializes the StartApp and Facebook SDKs, then requests the interstitial when cd reports a
 * connection, or calls callHome straight away. The ad is shown as soon as it loads, and its
 * listener calls callHome on dismissal or on a load error, so those two callbacks and the offline
 * branch are the only routes onward. callHome and onDestroy share the handler.
 */
package org.pridevex.libretorrent.mainclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.pridevex.libretorrent.R;
import org.pridevex.libretorrent.appusage.ConnectionDetector;
import org.pridevex.libretorrent.gateway.FbKeys;
import org.pridevex.libretorrent.intro.ViewPagerActivity;

public class AdvtActivity extends AppCompatActivity {
    ConnectionDetector cd;
    InterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    public void loadInterstitialAd() {
        // Creates a fresh ad object on each call and stores it in the field, which onAdLoaded
        // reads to show it and onDestroy uses to release it.
        interstitialAd = new InterstitialAd(this, FbKeys.FbInter);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // Turns off the StartApp splash ad before leaving; this happens only on the error
                // path, not after a dismissal.
                StartAppAd.disableSplash();
                callHome();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad the moment it is ready; the user then stays here until
                // onInterstitialDismissed fires.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        interstitialAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, FbKeys.startAppKey, true);

        setContentView(R.layout.activity_splash);

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);

        // If anything in this block throws, the trace is printed and no navigation is scheduled,
        // so the screen stays open.
        try {
            cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                loadInterstitialAd();
            } else {
                callHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ViewPagerActivity after 100 ms and finishes this screen, so Back does not return
     * here. Called from both the dismiss and error paths. Leaving this screen first cancels it.
     */
    public void callHome() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                startActivity(new Intent(AdvtActivity.this, ViewPagerActivity.class));
                finish();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            // The ad exists only if loadInterstitialAd ran; offline the field stays null.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
