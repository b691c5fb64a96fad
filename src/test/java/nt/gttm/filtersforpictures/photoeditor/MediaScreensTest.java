package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nt.gttm.filtersforpictures.photoeditor.activities.ChooseImageActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.MyCreationActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PreviewActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PreviewMediaActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.SettingActivity;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Photos in and out: choose image, preview media, camera, my creation and settings. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Builds the activity with data as its intent's Uri (null for screens that take none), runs it
     * to resumed, then gives the looper 100 ms for posted loading and layout.
     */
    private static <T extends Activity> T start(Class<T> type, Uri data) {
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .setData(data)).setup().get();
        Host.idle(100);
        return activity;
    }

    /**
     * Takes the next started intent and fails unless it targets type; if no activity was started,
     * the test ends with a NullPointerException.
     */
    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idles first so the adapter's latest data is laid out; returns null when position has no
     * bound holder.
     */
    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chooseImageListsGalleriesFiltersByBucketAndOpensTheImage() {
        // There are three photos in two buckets, two in Trips and one in Pets; only the Pets Uri
        // is kept, to check which image opens.
        Host.addPhoto("Trips", "a.png");
        Host.addPhoto("Trips", "b.png");
        Uri pet = Host.addPhoto("Pets", "c.png");
        ChooseImageActivity activity = start(ChooseImageActivity.class, null);
        ViewGroup view = activity.findViewById(R.id.ms_choose_image);
        // The screen's first child is the gallery list and its second the image list.
        RecyclerView galleries = (RecyclerView) view.getChildAt(0);
        RecyclerView images = (RecyclerView) view.getChildAt(1);
        // With no gallery picked, all three photos are listed.
        assertEquals(3, images.getAdapter().getItemCount());

        assertEquals(2, galleries.getAdapter().getItemCount());
        LinearLayout pets = null;
        for (int i = 0; i < 2; i++) {
            // In each gallery row, child 1 is the bucket name and child 2 its photo count, so Pets
            // must show 1 and Trips 2, in whichever order they come.
            LinearLayout gallery = (LinearLayout) item(galleries, i).itemView;
            String name = ((TextView) gallery.getChildAt(1)).getText().toString();
            assertEquals(name.equals("Pets") ? "1" : "2", ((TextView) gallery.getChildAt(2)).getText().toString());
            pets = name.equals("Pets") ? gallery : pets;
        }
        // Clicking the Pets row narrows the image list to its one photo.
        pets.performClick();
        assertEquals(1, images.getAdapter().getItemCount());

        // A click opens the editor and a long click opens the preview, both with the photo's Uri
        // as data.
        item(images, 0).itemView.performClick();
        assertEquals(pet, next(activity, PhotoEditorActivity.class).getData());
        item(images, 0).itemView.performLongClick();
        assertEquals(pet, next(activity, PreviewMediaActivity.class).getData());
    }

    @Test
    public void previewMediaShowsTheImage() {
        Uri photo = Host.addPhoto("Trips", "a.png");
        ImageView preview = start(PreviewMediaActivity.class, photo).findViewById(R.id.img_preview);
        Host.waitFor("the picture", () -> preview.getDrawable() != null);
    }

    @Test
    public void cameraOpensTheEditorOnItsFileAndACancelDoesNothing() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path, minus its last segment, must equal FileUtil's temp image folder,
        // so the capture lands directly in it.
        assertEquals(FileUtil.getPathTempIMG(main), output.getPath().substring(0, output.getPath().lastIndexOf('/')));

        // A cancelled capture starts nothing.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btn_camera).performClick();
        capture = shadowOf(main).getNextStartedActivity();
        // The result carries no data intent, so the editor can only open on the EXTRA_OUTPUT Uri
        // the screen kept from the capture request.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), next(main, PhotoEditorActivity.class).getData());

        // The home screen is made anew while the camera is open; the file still opens.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.btn_camera).performClick();
        capture = shadowOf(home.get()).getNextStartedActivity();
        // recreate destroys and rebuilds the activity while the capture is pending; the rebuilt
        // screen must still know the output Uri for the result to open it.
        home.recreate();
        shadowOf(home.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), next(home.get(), PhotoEditorActivity.class).getData());
    }

    @Test
    public void myCreationListsOnlySavedPhotosAndOpensThePreview() {
        Host.addPhoto("Trips", "a.png");
        // Only this photo is saved through FileUtil; the Trips photo is not, so the list must hold
        // just this one.
        Uri saved = FileUtil.saveImage(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        MyCreationActivity activity = start(MyCreationActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.mes_my_creation);

        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).itemView.performClick();
        assertEquals(saved, next(activity, PreviewActivity.class).getData());
    }

    @Test
    public void settingsShowVersionAndFolderAndReachStoreRatingAndShare() {
        SettingActivity activity = start(SettingActivity.class, null);
        // The version text is compared with a fixed string, so this check must change whenever the
        // app's version name does.
        assertEquals("1.1.6", ((TextView) activity.findViewById(R.id.lbl_current)).getText().toString());
        // The folder label shows the save path followed by a trailing slash.
        assertEquals(FileUtil.getAbsolutePath() + "/", ((TextView) activity.findViewById(R.id.lbl_path)).getText().toString());
        assertTrue(FileUtil.getAbsolutePath().endsWith("/Pictures/GTTM_PhotoEditor"));
        // Both store links end in this details path: the market scheme is used to open the store,
        // and the https link is used for sharing.
        String store = "details?id=" + activity.getPackageName();

        activity.findViewById(R.id.rel_check_upate).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://" + store, market.getDataString());

        activity.findViewById(R.id.rel_rate_app).performClick();
        // Rate opens a dialog rather than starting an intent.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.findViewById(R.id.rel_share_app).performClick();
        // Share starts a chooser, and the ACTION_SEND it wraps is stored in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        // A device with no app store: the update row says so instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rel_check_upate).performClick();
        assertEquals("No app store is installed", ShadowToast.getTextOfLatestToast());
    }
}
