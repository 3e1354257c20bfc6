package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Facebook Audience Network's banner: a plain view of the banner's height. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(0xFF3B5998);
        int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answered from AdSettings.fill, not fetched over the network as by the real banner.
     */
    public void loadAd() {
        AdSettings.answerLoad(this, listener, null);
    }

    public void destroy() {
        AdSettings.cancel(this);
    }
}
