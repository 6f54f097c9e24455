package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the mobile ads service, which is not rebuilt: a banner ad view, which shows no ad. */
public class AdView extends View {
    public AdView(final Context context) {
        super(context);
    }

    public void setAdUnitId(final String adUnitId) {
    }

    public void setAdSize(final AdSize adSize) {
    }
}
