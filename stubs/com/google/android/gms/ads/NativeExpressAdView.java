/*
 * Stand-in for Google Play services ads, which is not served here: a plain view that takes ad
 * requests and keeps the last one. It loads no ad and uses no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private AdRequest mLastRequest;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        mLastRequest = adRequest;
    }

    /** The request that loadAd was last given, or null before the first. */
    public AdRequest getLastRequest() {
        return mLastRequest;
    }
}
