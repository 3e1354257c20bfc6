package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's SDK setup. fill says whether the network has an ad to give; off by
 * default, as no ad server is in reach.
 */
public class StartAppSDK {
    public static boolean fill;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
