package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's native banner ad. */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answered from AdSettings.fill, not fetched over the network.
     */
    public void loadAd() {
        AdSettings.answerLoad(this, listener, null);
    }

    public void destroy() {
        AdSettings.cancel(this);
    }
}
