// Stand-in for the Google Mobile Ads SDK: ad events. The stand-in never loads an ad, so these are
// never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
