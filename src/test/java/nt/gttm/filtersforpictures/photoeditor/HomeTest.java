/*
 * Exercises the home screen, MainActivity, through clicks and the shadow activity's record of
 * started intents and permission requests. One test taps each entry with the permission in place
 * and checks which screen opens. The others start without the storage permissions and check that
 * only the platform permission request starts. They then call onRequestPermissionsResult by hand
 * with granted or denied results, and check that the pending action runs again or that a toast
 * shows.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import nt.gttm.filtersforpictures.photoeditor.activities.ChooseImageActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.MyCreationActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home screen's entries, with and without the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The two permissions, in this order, with request code 1, are what MainActivity must ask for.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Results in the same order as STORAGE, passed to onRequestPermissionsResult.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    /** The platform's permission dialog, which Activity.requestPermissions starts. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private static String clickAndGetNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waits through Host.idle(100) before reading, so a screen started shortly after the click
        // is recorded.
        Host.idle(100);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withPermissionEachEntryOpensItsScreen() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ChooseImageActivity.class.getName(), clickAndGetNext(main, R.id.btn_edit));
        assertEquals(MyCreationActivity.class.getName(), clickAndGetNext(main, R.id.btn_my_photos));
        // Settings opens from the interstitial callback, which runs at once as no ad is loaded.
        assertEquals(SettingActivity.class.getName(), clickAndGetNext(main, R.id.img_setting));
    }

    /** Taps the entry on a new home screen without the permission, grants it, returns what opens. */
    private static Intent grantAfterClick(int id) {
        // Denies first, so that the activity built next takes the permission path when the entry
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(id).performClick();
        // Only the permission dialog starts, no screen of the app.
        assertEquals(REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Nothing follows the dialog, so the app's own screen has not started yet.
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // The grant is applied to the application, then reported through the callback with request
        // code 1. The entry tapped before the request then starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(1, STORAGE, GRANTED);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void withoutPermissionTheRequestIsMadeAndAGrantRetriesTheLastAction() {
        assertEquals(ChooseImageActivity.class.getName(), grantAfterClick(R.id.btn_edit).getComponent().getClassName());
        // The camera entry's retry is recognised by its image capture action rather than by a
        // component.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, grantAfterClick(R.id.btn_camera).getAction());
    }

    @Test
    public void aDenialShowsAToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a grant, tapping Edit asks for the permissions.
        main.findViewById(R.id.btn_edit).performClick();
        assertEquals(REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // A denial starts nothing and shows the toast text.
        main.onRequestPermissionsResult(1, STORAGE, DENIED);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
    }
}
