package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for StartApp's banner: a plain view of a banner's height, 50 dp. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
        setBackgroundColor(0xFFF57C00);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
