/*
 * Puts interstitial ads in front of screen navigation, with the Facebook ad tried first and a
 * StartApp ad as the fallback. AdRequestQue starts a Facebook load. AdShowQue later shows
 * whichever ad is ready, or navigates at once. All state is static and shared: the context, source
 * activity, destination class and Fail value last set by AdShowQue are read later by the ad
 * dismissal callbacks. Those callbacks navigate through changeActivity and then start the next
 * Facebook load. A StartApp load starts only from a Facebook onError.
 */
package org.pridevex.libretorrent.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import org.pridevex.libretorrent.gateway.FbKeys;

public class InterstitialAds
{
    /**
     * AdRequestFlag is true while a request is outstanding. AdLoadingFlag is true while a load is
     * in progress, and callers show only when it is false.
     */
    public static boolean AdLoadingFlag, AdRequestFlag;
    static Context mContext;
    private static String Fail;
    private static InterstitialAd FbInterstitialAd;
    private static StartAppAd startAppAd;
    private static Activity source;
    private static Class destination;

    /**
     * Stores the context and starts a Facebook load only when no request is outstanding, so
     * repeated calls do not replace a pending ad.
     */
    public static void AdRequestQue(Context context)
    {
        mContext = context;
        if (!AdRequestFlag)
        {
            AdRequestFlag = true;
            AdLoadingFlag = true;
            loadFbInterstitialAd();
        }

    }

    /**
     * The fields are assigned before branching because the dismissal callbacks read them after the
     * ad closes. With a request outstanding, a loaded Facebook ad wins, then a ready StartApp ad,
     * and otherwise the screen changes at once. With no request, a new load starts and the screen
     * changes at once, with no ad.
     */
    public static void AdShowQue(Context context, Activity src, Class dest, String fail)
    {
        mContext = context;
        source = src;
        destination = dest;
        Fail = fail;
        if (AdRequestFlag)
        {
            try
            {
                if (FbInterstitialAd.isAdLoaded())
                {
                    // No navigation here: onInterstitialDismissed changes the activity once the
                    // user closes the ad.
                    FbInterstitialAd.show();
                    AdRequestFlag = false;
                    AdLoadingFlag = false;
                    Fail = fail;
                }
                else if (startAppAd.isReady())
                {
                    AdRequestFlag = false;
                    AdLoadingFlag = false;
                    // Navigation happens later, in adHidden.
                    StartAppShowAds();
                }
                else
                {
                    // Neither ad is ready and the flags are left as they are, so a load still
                    // under way can be shown by a later call.
                    changeActivity(source, destination);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Fail = fail;
            // Re-arms the cycle so that the next AdShowQue call can find a loaded ad.
            AdRequestFlag = true;
            AdLoadingFlag = true;
            loadFbInterstitialAd();
            changeActivity(source, destination);
        }
    }

    private static void loadFbInterstitialAd()
    {
        // Each call builds a new instance for the FbKeys.FbInter placement, which replaces the
        // previous one.
        FbInterstitialAd = new InterstitialAd(mContext, FbKeys.FbInter);
        FbInterstitialAd.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                // Flags return to true before reloading, so AdLoadingFlag stays true until
                // onAdLoaded fires.
                AdRequestFlag = true;
                AdLoadingFlag = true;
                changeActivity(source, destination);
                loadFbInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // AdRequestFlag and AdLoadingFlag stay true here until the StartApp load reports
                // success or failure.
                Log.e("Facebook", "Ad failed to load");
                // Fall back to StartApp when Facebook has no ad
                try
                {
                    StartAppLoadAds();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                AdLoadingFlag = false;
                Log.e("Facebook", "Ad Loaded successfully");

            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad)
            {

            }
        });
        FbInterstitialAd.loadAd();
    }


    /**
     * Starts the destination through mContext, using the given activity as the intent's source.
     * The comparison ignores case, so "fail" also finishes the activity, and Fail must be
     * non-null.
     */
    private static void changeActivity(Activity activity, Class destination)
    {
        mContext.startActivity(new Intent(activity, destination));
        // "FAIL" means the source activity is closed after navigating
        if (Fail.equalsIgnoreCase("FAIL"))
        {
            activity.finish();
        }
    }

    private static void StartAppLoadAds()
    {
        // Replaces any earlier StartApp instance, which AdShowQue then checks with isReady.
        startAppAd = new StartAppAd(mContext);
        startAppAd.loadAd(new AdEventListener()
        {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad)
            {
                AdLoadingFlag = false;
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad)
            {
                // Clearing both flags sends the next AdShowQue call into its else branch, which
                // starts a fresh Facebook load.
                AdRequestFlag = false;
                AdLoadingFlag = false;
                Log.e("Start", "onFailedToReceiveAd");
            }
        });
    }

    /**
     * Mirrors the Facebook path: adHidden navigates, re-arms both flags and reloads the Facebook
     * ad.
     */
    private static void StartAppShowAds()
    {
        startAppAd.showAd(new AdDisplayListener()
        {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad)
            {
                Log.e("Start", "adHidden");
                AdRequestFlag = true;
                AdLoadingFlag = true;
                changeActivity(source, destination);
                loadFbInterstitialAd();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad)
            {
                Log.e("Start", "adDisplayed");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad)
            {
                Log.e("Start", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad)
            {
                Log.e("Start", "adNotDisplayed");
            }
        });
    }
}
