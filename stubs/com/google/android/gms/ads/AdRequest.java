package com.google.android.gms.ads;

/** Stand-in for the mobile ads service, which is not rebuilt: an ad request, made by its builder. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
