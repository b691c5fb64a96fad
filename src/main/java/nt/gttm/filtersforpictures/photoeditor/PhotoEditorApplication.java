/*
 * Sets the static instance first, so getInstance returns the application to everything that runs
 * later, then opens the database and starts the ad load.
 */
package nt.gttm.filtersforpictures.photoeditor;

import android.app.Application;

import org.litepal.LitePal;

import nt.gttm.filtersforpictures.photoeditor.admob.InterstitialUtils;

/**
 * Application object: keeps the instance for static helpers, opens the LitePal store and starts
 * loading the interstitial ad.
 */
public class PhotoEditorApplication extends Application {

    private static PhotoEditorApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static PhotoEditorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        InterstitialUtils.getSharedInstance().init(this);
    }
}
