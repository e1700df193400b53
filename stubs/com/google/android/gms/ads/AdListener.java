package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (the ad service can't be had here): only the
 * callback AndroidLauncher overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
