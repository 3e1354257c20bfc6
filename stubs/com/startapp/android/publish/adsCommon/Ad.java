package com.startapp.android.publish.adsCommon;

/** Stand-in for StartApp's SDK: what its listeners receive. */
public class Ad {
}
