/*
 * Checks the two storage permissions together and, if any is missing, asks for both at once with
 * REQUEST_CODE_STORAGE. The answer arrives later in the activity's onRequestPermissionsResult,
 * where grantPermission re-checks the same set.
 */
package nt.gttm.filtersforpictures.photoeditor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission checks. The request is made with request code 1, which the activities'
 * onRequestPermissionsResult treat as the storage request.
 */
public class PermissionsUtil {

    public static final int REQUEST_CODE_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when every storage permission is granted; otherwise asks for them and returns false.
     */
    public static boolean checkAllPermissions(Activity activity) {
        if (checkSelfPermission(activity)) {
            return true;
        }
        // The request is asynchronous, so false here means only that the dialog was shown, not
        // that the user refused.
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
        return false;
    }

    /**
     * True when every storage permission is granted, without asking.
     */
    public static boolean checkSelfPermission(Context context) {
        for (String permission : PERMISSIONS_STORAGE) {
            // One missing permission is enough to return false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called after the permission dialog: true when the user granted the storage permissions.
     */
    public static boolean grantPermission(Activity activity) {
        // Reads the current grant state instead of the result arrays of the callback.
        return checkSelfPermission(activity);
    }
}
