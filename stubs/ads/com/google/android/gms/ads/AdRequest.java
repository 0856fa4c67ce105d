package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK (stubs/, not the real SDK): a request carries nothing here.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
