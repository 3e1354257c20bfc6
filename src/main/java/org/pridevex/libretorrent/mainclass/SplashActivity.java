/*
 * Shows the splash layout and initializes the StartApp and Facebook SDKs. When cd reports a
 * connection, it also calls InterstitialAds.AdRequestQue. It then moves on to AdvtActivity after a
 * fixed delay. onDestroy clears the shared handler so the delayed navigation cannot fire after the
 * screen is gone.
 */
package org.pridevex.libretorrent.mainclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.pridevex.libretorrent.R;
import org.pridevex.libretorrent.appusage.ConnectionDetector;
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.pridevex.libretorrent.gateway.FbKeys;

public class SplashActivity extends AppCompatActivity {
    ConnectionDetector cd;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        cd = new ConnectionDetector(this);
        StartAppSDK.init(this, FbKeys.startAppKey, true);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);
        if (cd.isConnectingToInternet()) {
            // This screen does not wait for anything from AdRequestQue; offline it is never
            // called.
            InterstitialAds.AdRequestQue(this);
        }


        // Fixed 1000 ms delay. The next screen opens whether or not the queued ad has loaded, and
        // finishing removes the splash from the back stack. Leaving the splash first cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // AdvtActivity then makes its own connection check and its own interstitial
                // request.
                startActivity(new Intent(SplashActivity.this, AdvtActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
