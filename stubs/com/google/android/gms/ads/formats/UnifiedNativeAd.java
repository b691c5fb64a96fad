// Stand-in for the Google Mobile Ads SDK: a native ad and the listener that receives one. The
// stand-in never creates one.
package com.google.android.gms.ads.formats;

/**
 * Unlike the Mobile Ads SDK class, this one declares none of the ad getters, such as getHeadline
 * or getIcon.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
