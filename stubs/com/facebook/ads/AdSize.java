package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
