// Stand-in for the smartrating library: a rating dialog whose choices open the app's store page
// (market://details?id=<package>) or an email to the given address; either one marks the app as
// rated in RateSPManager. "Later" just closes it.
package com.smartrating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class RateDialogManager {

    private Activity activity;
    private String appName;
    private String email;

    public RateDialogManager build(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RateDialogManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public RateDialogManager setEmail(String email) {
        this.email = email;
        return this;
    }

    public void showRateDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("Do you enjoy " + appName + "? Rate it in the store, or tell us what to improve.")
                .setPositiveButton("Rate", (dialog, which) -> open(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton("Feedback", (dialog, which) -> open(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + email)).putExtra(Intent.EXTRA_SUBJECT, appName + " feedback")))
                .setNeutralButton("Later", null)
                .show();
    }

    private void open(Intent intent) {
        RateSPManager.Companion.setRated(activity);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store or mail app on this device: nothing to open.
        }
    }
}
