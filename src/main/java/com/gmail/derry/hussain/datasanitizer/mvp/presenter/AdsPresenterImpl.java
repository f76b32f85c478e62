/*
 * Relays interstitial ad requests from a view to a model and hands the loaded ad back to that
 * view. The static factory builds the presenter, and the presenter then creates its own model with
 * a reference to itself.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import com.gmail.derry.hussain.datasanitizer.mvp.model.AdsModel;
import com.gmail.derry.hussain.datasanitizer.mvp.model.AdsModelImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.view.AdsView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The bridge between the view and the model.
 */

public class AdsPresenterImpl implements AdsPresenter {

    private AdsView view;
    private AdsModel model;

    public static AdsPresenterImpl injectView(AdsView mView) {
        return new AdsPresenterImpl(mView);
    }

    private AdsPresenterImpl(AdsView adsView) {
        this.view = adsView;
        // Passing this lets the model report a loaded ad back through onInterstitialAdPrepared,
        // which forwards it to the view.
        this.model = AdsModelImpl.injectPresenter(this);
    }

    @Override
    public void prepareInterstitialAd(String interstitialAdId) {
        model.loadInterstitialAd(interstitialAdId);
    }

    @Override
    public void onInterstitialAdPrepared(InterstitialAd ad) {
        view.onInterstitialAdReady(ad);
    }
}
