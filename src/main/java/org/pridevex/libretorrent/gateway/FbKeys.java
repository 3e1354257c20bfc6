/*
 * Static identifiers read by the ad code: the Facebook test device hash, Facebook placement IDs
 * for several ad formats, and the StartApp app ID.
 */
package org.pridevex.libretorrent.gateway;

public class FbKeys
{
    public static String FbTestKey = "YOUR_FB_TEST_DEVICE_HASH";
    /**
     * InterstitialAds uses this placement for every Facebook interstitial it creates.
     */
    public static String FbInter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FbBanner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FbNative = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FbNativeBanner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    public static String startAppKey = "YOUR_STARTAPP_APP_ID";
}
