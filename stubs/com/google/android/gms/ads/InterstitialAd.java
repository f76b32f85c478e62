/*
 * Stand-in for the ads SDK's InterstitialAd: there is no ad network here. loadAd leaves the ad
 * loaded, and show() on a loaded ad tells its listener at once that the ad was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String mAdUnitId;
    private AdListener mListener;
    private boolean isLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        isLoaded = true;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void show() {
        if (!isLoaded) return;
        isLoaded = false;
        if (mListener != null) mListener.onAdClosed();
    }
}
