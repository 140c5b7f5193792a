// Stand-in for Facebook Audience Network's InterstitialAd (no ad SDK is used here): as with no ad
// server, each load reports "no fill" on the main thread.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, listener);
    }

    public void show() {
    }
}
