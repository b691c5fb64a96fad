/*
 * Keeps one InterstitialAd that init creates and starts loading; onAdClosed runs the pending
 * listener once, clears it and loads the next ad so one is ready for the following show.
 */
package nt.gttm.filtersforpictures.photoeditor.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One shared interstitial ad. showInterstitialAd runs the callback when the ad is closed, or at
 * once when no ad is loaded.
 */
public class InterstitialUtils {

    private static InterstitialUtils sharedInstance;

    private InterstitialAd interstitialAd;
    /**
     * Set only when an ad is actually shown, and cleared after it runs.
     */
    private AdCloseListener adCloseListener;

    public static InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) {
            // Created lazily on first use; init must still be called before an ad can load.
            sharedInstance = new InterstitialUtils();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                    adCloseListener = null;
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Before init, or while no ad has loaded, the listener runs at once on the calling thread, so
     * callers get the same continuation either way.
     */
    public void showInterstitialAd(AdCloseListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            adCloseListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }

    public void showInterstitialAd(Activity activity, AdCloseListener listener) {
        // Same behaviour as the one-argument form.
        showInterstitialAd(listener);
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
