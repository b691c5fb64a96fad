/*
 * Creates a fresh AdView on each call and adds it to the container only from onAdLoaded, so a
 * failed load leaves the container as it was.
 */
package nt.gttm.filtersforpictures.photoeditor.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad and puts it into the activity's ad container once it has arrived.
 */
public class BannerUtils {

    public static void loadBanner(Activity activity, String adUnitId, int idContainer) {
        // Looked up before the request starts, so idContainer must be in the activity's current
        // layout.
        ViewGroup container = activity.findViewById(idContainer);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
