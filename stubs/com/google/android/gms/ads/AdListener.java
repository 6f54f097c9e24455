package com.google.android.gms.ads;

/** Stand-in for the mobile ads service, which is not rebuilt: the ad listener. */
public class AdListener {
    public void onAdClosed() {
    }
}
