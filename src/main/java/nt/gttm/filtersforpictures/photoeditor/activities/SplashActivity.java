/*
 * Runs the splash screen: a Ken Burns background moves while the logo slides up, and the end of
 * the slide-up animation decides where the app goes next. If the permission check passes, a
 * background task clears the temp folder, and checkDataFilters runs on the main thread just before
 * that task starts; otherwise checkDataFilters runs directly. checkDataFilters has two paths. If
 * effects already exist in the database, it shows an interstitial and then opens MainActivity. If
 * there are none, it seeds the database from the asset filter list and opens MainActivity when the
 * insert calls back.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import java.io.File;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.admob.InterstitialUtils;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectDBManager;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PermissionsUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.Utils;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getName();
    private ImageView imgLogo;
    private KenBurnsView kbv;
    /**
     * Set in initData and read by the animation listener, the ad callback and the inner task; it
     * stays null until initData runs.
     */
    private Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imgLogo = findViewById(R.id.imageView);
        kbv = findViewById(R.id.image);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        activity = this;
        // Each background transition lasts 3000 ms and eases in and out.
        RandomTransitionGenerator generator = new RandomTransitionGenerator(3000, new AccelerateDecelerateInterpolator());
        kbv.setTransitionGenerator(generator);
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slideup);
        animSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The background motion stops once the logo has landed, before either branch
                // starts navigating.
                kbv.pause();
                if (PermissionsUtil.checkSelfPermission(activity)){
                    new DeleteTempAsync().execute();
                }else {
                    checkDataFilters();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgLogo.startAnimation(animSlideUp);
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    private void callAdsOpen() {
        InterstitialUtils.getSharedInstance().showInterstitialAd(() -> gotoMain());
    }

    private void gotoMain(){
        startActivity(new Intent(activity, MainActivity.class));
        // MainActivity starts at once, but the splash finishes 360 ms later. The null check guards
        // the captured field inside the posted runnable.
        new Handler().postDelayed(() -> {if (activity != null) activity.finish();}, 360);
    }

    private void checkDataFilters() {
        // A count above zero means the effect table already holds rows, so seeding is skipped and
        // the ad path runs. A count of zero sends control to seeding instead.
        int countEffect = EffectDBManager.getInstance().countAllEffect();
        if (countEffect > 0) {
            callAdsOpen();
        } else {
            initDataFilter();
        }
    }

    private void initDataFilter() {
        // The filter list parsed from the assets is inserted, and the callback goes straight to
        // MainActivity, so this path shows no interstitial.
        EffectDBManager.getInstance().insertAllData(Utils.getEffectFilters(getAssets()), () -> gotoMain());
    }

    private class DeleteTempAsync extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            // Every entry that listFiles returns is deleted. listFiles returns null when the path
            // is not a directory or cannot be read, and the check below covers that along with an
            // empty folder.
            File directory = FileUtil.getDirectoryFileTemp(activity);
            if (directory != null){
                File[] files = directory.listFiles();
                if (files != null && files.length > 0){
                    for (File file : files){
                        FileUtil.deleteFile(activity, file);
                    }
                }
            }else {
                Log.e(TAG, "directory: null");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground. As a result, the
            // database check and navigation begin alongside the cleanup rather than after it.
            checkDataFilters();
        }
    }
}
