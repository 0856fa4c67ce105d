package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK (stubs/, not the real SDK): the callbacks the app overrides.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
