package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner: only the type of a field that the app never sets. */
public class AdView {
}
