package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads service, which is not rebuilt: an interstitial ad. A load marks it loaded; showing it
 * clears that and closes it at once. */
public class InterstitialAd {
    private boolean mLoaded;
    private AdListener mListener;

    public InterstitialAd(final Context context) {
    }

    public void setAdUnitId(final String adUnitId) {
    }

    public void loadAd(final AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setAdListener(final AdListener listener) {
        mListener = listener;
    }

    public void show() {
        mLoaded = false;
        if (mListener != null) mListener.onAdClosed();
    }
}
