/*
 * Stand-in for Google Play services ads, which is not served here: an ad request with nothing
 * in it, made by new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
