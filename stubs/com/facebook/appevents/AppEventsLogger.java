package com.facebook.appevents;

import android.content.Context;

/** Stand-in for Facebook's app-event logging: no server is in reach, so nothing is logged. */
public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
