/*
 * Settings screen showing the installed version and the save folder, with rows to open the store
 * listing, rate the app, or share a link to it. initData fills the two labels and initAction maps
 * each row to its action. Rating here always builds and shows the rating dialog directly, without
 * the canShowDialog check used in PreviewActivity.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smartrating.RateDialogManager;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.utils.ConfirmUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;

public class SettingActivity extends BaseActivity {

    private RelativeLayout relCheckUpdate, relRateApp, relShareApp;
    private TextView lblCurrent, lblPath;

    @Override
    protected void initViews(Bundle bundle) {
        relCheckUpdate = findViewById(R.id.rel_check_upate);
        relRateApp = findViewById(R.id.rel_rate_app);
        relShareApp = findViewById(R.id.rel_share_app);

        lblCurrent = findViewById(R.id.lbl_current);
        lblPath = findViewById(R.id.lbl_path);
    }

    @Override
    protected void initData() {
        try {
            // The version comes from the package manager for this app's own package; if the lookup
            // fails, the label falls back to 1.0.0.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            lblCurrent.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            lblCurrent.setText("1.0.0");
        }
        // A trailing slash is appended to the folder path for display.
        lblPath.setText(String.format("%s/", FileUtil.getAbsolutePath()));
    }

    @Override
    protected void initAction() {
        relCheckUpdate.setOnClickListener(view -> gotoStore());
        relRateApp.setOnClickListener(view -> handleRateApp());
        relShareApp.setOnClickListener(view -> shareApp());
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the store web link built from this package name, so it stays correct
        // if the application id changes.
        String message = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, String.format("Share %s", getString(R.string.app_name))));
    }

    private void handleRateApp() {
        RateDialogManager rateDialogManager = new RateDialogManager();
        rateDialogManager.build(this)
                .setEmail(getString(R.string.email))
                .setAppName(getString(R.string.app_name))
                .showRateDialog();
    }

    private void gotoStore() {
        // The market scheme needs an installed store app; without one, startActivity throws
        // ActivityNotFoundException, which is caught below and shown as a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ConfirmUtil.toastMessage(this, "No app store is installed");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getActionBarTitle() {
        return "Setting";
    }
}
