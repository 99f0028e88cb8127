// Stand-in for AdMob's InterstitialAd, no ad network: loads at once; show() shows and closes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdClosed at once; AdMob's fires only when the shown ad is dismissed.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
