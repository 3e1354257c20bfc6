package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for Facebook Audience Network's settings. fill says whether the network has an ad to
 * give; off by default, as no ad server is in reach.
 */
public class AdSettings {
    public static boolean fill;
    private static final Handler answers = new Handler(Looper.getMainLooper());

    public static void addTestDevice(String deviceHash) {
    }

    /** Answers a load on the main looper: onLoaded then onAdLoaded when filled, else an error. */
    static void answerLoad(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        answers.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onError(ad, new AdError("No fill: the ad network has no ad to give"));
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                listener.onAdLoaded(ad);
            }
        }, ad, SystemClock.uptimeMillis());
    }

    /** A destroyed ad gets no answer that is still on its way. */
    static void cancel(Ad ad) {
        answers.removeCallbacksAndMessages(ad);
    }
}
