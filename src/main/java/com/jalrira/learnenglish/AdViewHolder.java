/*
 * Looks up a row view's native ad view and offline image once, keeping both for reuse.
 */
package com.jalrira.learnenglish;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;

class AdViewHolder extends ViewHolder {
   NativeExpressAdView adView;
   ImageView offline;

    public AdViewHolder(View v) {
        super(v);
        // findViewById returns null if the inflated layout lacks this id.
        adView = v.findViewById(R.id.nativeAdView);
        offline = v.findViewById(R.id.offlineAds);
    }
}
