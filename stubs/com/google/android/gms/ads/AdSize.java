package com.google.android.gms.ads;

/** Stand-in for the mobile ads service, which is not rebuilt: an ad size in dp; -1 is full width. */
public class AdSize {
    public AdSize(final int width, final int height) {
    }
}
