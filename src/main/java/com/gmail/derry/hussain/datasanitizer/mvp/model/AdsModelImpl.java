/*
 * Builds an interstitial ad on the application context, starts loading it with a default request,
 * and then passes it straight to the presenter.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.model;

import android.content.Context;

import com.gmail.derry.hussain.datasanitizer.core.AppCore;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.AdsPresenter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsModelImpl implements AdsModel {
    /**
     * Static Factory Method used to create this Object instance
     */
    public static AdsModelImpl injectPresenter(AdsPresenter presenter){
        return new AdsModelImpl(presenter);
    }

    private AdsPresenter adsPresenter;

    private AdsModelImpl(AdsPresenter adsPresenter) {
        this.adsPresenter = adsPresenter;
    }

    @Override
    public void loadInterstitialAd(String id) {
        Context mContext = AppCore.getInstance();

        InterstitialAd mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(id);

        AdRequest mRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(mRequest);

        // The presenter gets the ad as soon as loadAd starts, and loading runs asynchronously, so
        // the ad may not be ready yet.
        adsPresenter.onInterstitialAdPrepared(mInterstitial);
    }
}
