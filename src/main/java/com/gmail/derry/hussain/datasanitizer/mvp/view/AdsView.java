package com.gmail.derry.hussain.datasanitizer.mvp.view;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Used to communicate with the presenter class.
 */

public interface AdsView {
    /* Methods called by the presenter: */
    void onInterstitialAdReady(InterstitialAd interstitialAd);
}
