// Stand-in for the ad SDK's AdRequest: a plain request that the stand-in AdView and InterstitialAd take.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
