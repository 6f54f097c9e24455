package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads service, which is not rebuilt: a native ad view, which shows no ad. */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(final Context context) {
        super(context);
    }
}
