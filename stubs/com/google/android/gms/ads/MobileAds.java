package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads service, which is not rebuilt: its initialiser, which has nothing to set up. */
public class MobileAds {
    public static void initialize(final Context context, final String appId) {
    }
}
