/*
 * Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads), which no registry here
 * serves. There is no ad server behind it: a requested ad never loads, so the listener is never
 * called and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
