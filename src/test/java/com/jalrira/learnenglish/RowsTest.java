/*
 * Builds a PhrasesActivity for each row it inspects and checks what RV_Adapter put in that row.
 * The English and Turkish cases differ only by the locale qualifier that Config sets for the test.
 * The ad cases set the shadowed active network before building the screen, so the network is
 * already in place when the rows are bound.
 */
package com.jalrira.learnenglish;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How RV_Adapter shows the rows of a real screen: the two lines by locale, and the ad slots by
 * network.
 */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    /** PhrasesActivity puts its first ad slot here. */
    private static final int PHRASES_AD_ROW = 9;

    /**
     * Builds a fresh activity on each call, so setNetwork must come first. Scrolling and then
     * idling the main looper lets the list lay out the target position; otherwise
     * findViewHolderForAdapterPosition returns null for a row off screen.
     */
    private static View row(int position) {
        RecyclerView list = Robolectric.buildActivity(PhrasesActivity.class).setup().get().findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A null network means there is no active network at all.
     */
    private static void setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private static NetworkInfo network(NetworkInfo.DetailedState state, boolean connected) {
        // Wi-Fi type, subtype 0, available; connected sets isConnected, the value that
        // Data.isNetworkAvailable checks along with null.
        return ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected);
    }

    @Test
    public void englishLocaleShowsBothLines() {
        View row = row(0);
        TextView word = row.findViewById(R.id.default_text_view);
        assertEquals(View.VISIBLE, row.findViewById(R.id.english_text_view).getVisibility());
        // Passes when the typeface is missing or not bold; only the tr case expects bold.
        assertFalse(word.getTypeface() != null && word.getTypeface().isBold());
    }

    @Test
    @Config(qualifiers = "tr")
    public void otherLocaleHidesTheEnglishLineAndMovesTheBoldWordDown() {
        View row = row(0);
        TextView word = row.findViewById(R.id.default_text_view);
        assertEquals(View.GONE, row.findViewById(R.id.english_text_view).getVisibility());
        // Masks the style, so a bold italic typeface also passes.
        assertEquals(Typeface.BOLD, word.getTypeface().getStyle() & Typeface.BOLD);
        // The margin is expected as 28 dp in pixels, truncated to int: at density 1.0 that is 28,
        // at 1.5 it is 42.
        float density = word.getResources().getDisplayMetrics().density;
        assertEquals((int) (28 * density), ((RelativeLayout.LayoutParams) word.getLayoutParams()).topMargin);
    }

    @Test
    public void adSlotWithConnectedNetworkShowsTheAdViewAndRequestsAnAd() {
        setNetwork(network(NetworkInfo.DetailedState.CONNECTED, true));
        View row = row(PHRASES_AD_ROW);
        NativeExpressAdView adView = row.findViewById(R.id.nativeAdView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.offlineAds).getVisibility());
        // A non-null last request shows that loadAd was called on the slot's view.
        assertNotNull(adView.getLastRequest());
    }

    @Test
    public void adSlotWithoutConnectedNetworkShowsTheOfflineImage() {
        // A missing network and a present but disconnected one must both give the offline image;
        // each pass builds its own activity, so the first pass cannot leak into the second.
        for (NetworkInfo network : new NetworkInfo[]{null, network(NetworkInfo.DetailedState.DISCONNECTED, false)}) {
            setNetwork(network);
            View row = row(PHRASES_AD_ROW);
            NativeExpressAdView adView = row.findViewById(R.id.nativeAdView);
            assertEquals(View.GONE, adView.getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.offlineAds).getVisibility());
            // null means loadAd was never called on this view.
            assertNull(adView.getLastRequest());
        }
    }
}
