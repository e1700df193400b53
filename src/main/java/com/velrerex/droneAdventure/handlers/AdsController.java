/*
 * A single-method hook that the game calls to request an interstitial advertisement.
 */
package com.velrerex.droneAdventure.handlers;

public interface AdsController {
    void showInterstitialAd();
}
