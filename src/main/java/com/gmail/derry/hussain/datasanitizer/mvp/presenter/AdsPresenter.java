package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Used to communicate with the view and model classes.
 *
 */

public interface AdsPresenter {
    /* Methods called by the view: */
    void prepareInterstitialAd(String unitID);

    /* Methods called by the model: */
    void onInterstitialAdPrepared(InterstitialAd interstitialAd);
}
