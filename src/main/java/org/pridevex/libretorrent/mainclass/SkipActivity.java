/*
 * Serves as an intermediate screen before StartMenu. When cd reports a connection, onCreate
 * requests a Facebook banner, replaced by a StartApp banner if it fails, and a Facebook native
 * banner, each inserted into its container only from its load callback. Six promo tiles open store
 * pages through getApp, six text views share one marquee animation, and the skip button either
 * routes through InterstitialAds or opens StartMenu itself. The two ad objects live in fields so
 * onDestroy can release whichever were created.
 */
package org.pridevex.libretorrent.mainclass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.ads.banner.Banner;

import org.pridevex.libretorrent.R;
import org.pridevex.libretorrent.appusage.ConnectionDetector;
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.pridevex.libretorrent.gateway.FbKeys;

public class SkipActivity extends AppCompatActivity {

    com.google.android.gms.ads.AdView mAdView;
    TextView txtepf, txtvillage, txtfind, txtsim, txtrto, txtphone;
    Activity activity;
    RelativeLayout adViewContainer;
    ConnectionDetector cd;
    /**
     * Facebook banner, a different type from the Google one in mAdView; it stays null when
     * offline, which the check in onDestroy relies on.
     */
    private AdView adView;
    private NativeBannerAd smallNativeBannerAd;
    FrameLayout MainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        activity = this;
        cd = new ConnectionDetector(activity);

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);

        // Ads are requested only when online at creation time; offline, both ad fields stay null
        // and their containers remain empty.
        if (cd.isConnectingToInternet()) {
            loadBannerAd();
            loadNativeBanner();
        }

        txtepf = findViewById(R.id.txtepf);
        txtvillage = findViewById(R.id.txtvillage);
        txtfind = findViewById(R.id.txtfind);
        txtsim = findViewById(R.id.txtsim);
        txtrto = findViewById(R.id.txtrto);
        txtphone = findViewById(R.id.txtphone);

        // One Animation object is loaded once and started on all six text views.
        Animation Marque = AnimationUtils.loadAnimation(this, R.anim.marquee);

        txtepf.startAnimation(Marque);
        txtvillage.startAnimation(Marque);
        txtfind.startAnimation(Marque);
        txtsim.startAnimation(Marque);
        txtrto.startAnimation(Marque);
        txtphone.startAnimation(Marque);

        // Each tile passes a fixed package id to getApp, which opens that app's store page.
        findViewById(R.id.ad1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.howtogetcall");
            }
        });
        findViewById(R.id.ad2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.dslrcamera");
            }
        });
        findViewById(R.id.ad3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.myphotokeyboard");
            }
        });
        findViewById(R.id.ad4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.myphotomusic");
            }
        });
        findViewById(R.id.ad5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.otgusbdriver");
            }
        });
        findViewById(R.id.ad6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.freshup.phonecaller");
            }
        });

        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time, so the result can differ from the
                // one seen in onCreate.
                if (cd.isConnectingToInternet()) {
                    // Online with AdLoadingFlag false, navigation is handed to
                    // InterstitialAds.AdShowQue with StartMenu as the target. Otherwise StartMenu
                    // opens here directly. Both direct branches finish this screen.
                    if (!InterstitialAds.AdLoadingFlag) {
                        // This branch does not call finish here; what happens next is up to
                        // AdShowQue.
                        InterstitialAds.AdShowQue(SkipActivity.this, activity, StartMenu.class, "Fail");
                    } else {
                        startActivity(new Intent(SkipActivity.this, StartMenu.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(SkipActivity.this, StartMenu.class));
                    finish();
                }


            }
        });
    }

    /**
     * Appends the package id to the store details URL and fires an ACTION_VIEW intent for a
     * browser or store app to handle; for example, package id a.b makes the URL end with id=a.b.
     */
    private void getApp(String packName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
    }

    public void loadNativeBanner() {

        // Any exception during setup is swallowed, leaving MainContainer without a native ad.
        try {
            MainContainer = findViewById(R.id.MainContainer);
            smallNativeBannerAd = new NativeBannerAd(activity, FbKeys.FbNativeBanner);
            smallNativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                // Load errors are ignored, so MainContainer simply stays empty.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Builds the view from the SDK's ready-made template at the HEIGHT_120 size
                    // rather than from a custom layout.
                    View adView = NativeBannerAdView.render(activity, smallNativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    // The view is added only after loading, so the container holds nothing until
                    // then.
                    MainContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            smallNativeBannerAd.loadAd();
        } catch (Exception e) {
        }
    }

    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        // The placement id comes from FbKeys; the size is the 50-high banner format.
        adView = new AdView(activity, FbKeys.FbBanner, AdSize.BANNER_HEIGHT_50);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Clears the container before adding the StartApp fallback so only that banner
                // remains.
                adViewContainer.removeAllViews();


                Banner startAppBanner = new Banner(activity);
                adViewContainer.addView(startAppBanner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The Facebook view joins the container only on success; on error it is never
                // added.
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        adView.loadAd();

    }

    @Override
    public void onBackPressed() {

        // Back just closes this screen, without going to StartMenu or showing an ad.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both ads exist only if onCreate saw a connection, hence the null checks before destroy.
        if (adView != null) {
            adView.destroy();
        }
        if (smallNativeBannerAd != null) {
            smallNativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
