/*
 * No-op AdsController: requests for an interstitial ad are ignored.
 */
package com.velrerex.droneAdventure.handlers;

public class DummyAdsController implements AdsController {
    @Override
    public void showInterstitialAd() {

    }
}
