package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads service, which is not rebuilt: an interstitial ad. A load marks it loaded; showing it
 * clears that and closes it at once. */
public class i {
    private boolean mLoaded;
    private a mListener;

    public i(final Context context) {
    }

    public void a(final String adUnitId) {
    }

    public void a(final c request) {
        mLoaded = true;
    }

    public boolean a() {
        return mLoaded;
    }

    public void a(final a listener) {
        mListener = listener;
    }

    public void b() {
        mLoaded = false;
        if (mListener != null) mListener.onAdClosed();
    }
}
