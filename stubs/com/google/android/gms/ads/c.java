package com.google.android.gms.ads;

/** Stand-in for the mobile ads service, which is not rebuilt: an ad request, made by its builder. */
public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
