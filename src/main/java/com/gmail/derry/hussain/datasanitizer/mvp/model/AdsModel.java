/*
 * Contract for loading an interstitial ad by its ad unit id.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.model;

public interface AdsModel {
    void loadInterstitialAd(String id);
}
