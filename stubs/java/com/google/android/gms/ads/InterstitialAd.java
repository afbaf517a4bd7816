// Stand-in for the ad SDK's interstitial: one with an ad unit id is loaded after loadAd, and show() opens and closes
// it through its listener; nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener = new AdListener() {};

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Settles at once; the SDK's loadAd returns before loading.
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(1);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
