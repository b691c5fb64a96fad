package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartrating.RateSPManager;

import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PreviewActivity;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** PreviewActivity opened as the editor's Save opens it: a photo saved by FileUtil.saveImage, its Uri as data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /**
     * The Uri saveImage returned for this test's photo, expected back in every share and preview
     * intent.
     */
    private Uri saved;

    @Before
    public void setUp() {
        Host.prepare();
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        saved = FileUtil.saveImage(RuntimeEnvironment.getApplication(), photo);
    }

    private PreviewActivity open() {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).setData(saved)).setup().get();
        // Gives the looper 100 ms for any loading posted during setup.
        Host.idle(100);
        return preview;
    }

    @Test
    public void showsTheSavedImageAndItsZoomOverlay() {
        PreviewActivity preview = open();
        // The screen runs without an action bar.
        assertNull(preview.getSupportActionBar());
        ImageView image = preview.findViewById(R.id.img_preview);
        Host.waitFor("the image", () -> image.getDrawable() != null);
        // The intrinsic size equals the saved bitmap's 400 by 200, so the image was not scaled
        // down when decoded.
        assertEquals(400, image.getDrawable().getIntrinsicWidth());
        assertEquals(200, image.getDrawable().getIntrinsicHeight());

        View overlay = preview.findViewById(R.id.rel_preview);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // Tapping the image shows the zoom overlay, which holds the same 400-pixel-wide picture.
        image.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Drawable zoomed = ((ImageView) preview.findViewById(R.id.ptv_preview)).getDrawable();
        assertEquals(400, zoomed.getIntrinsicWidth());

        // Back first closes the overlay and does not finish the activity.
        preview.onBackPressed();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void eachShareEntrySendsItsIntentOrNamesTheMissingApp() throws Exception {
        // checkActivities makes startActivity throw when nothing resolves, so only the apps
        // installed below count as present.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Instagram gets an ACTION_SEND filter for images, and the system chooser is installed so
        // ACTION_CHOOSER intents can start; no other share app is installed.
        install(new ComponentName("com.instagram.android", "com.instagram.Share"), Intent.ACTION_SEND, "image/*");
        install(new ComponentName("android", "com.android.internal.app.ChooserActivity"), Intent.ACTION_CHOOSER, null);
        PreviewActivity preview = open();
        RecyclerView row = preview.findViewById(R.id.rcv_share);

        clickShare(row, 0);
        // Position 0 targets an app that is missing, so it shows a toast naming the app and starts
        // nothing.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(preview).getNextStartedActivity());

        // Position 1 sends ACTION_SEND straight to the Instagram package, with the saved Uri as
        // EXTRA_STREAM.
        clickShare(row, 1);
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Position 5 wraps a package-less ACTION_SEND in a chooser, so the user picks any app.
        clickShare(row, 5);
        Intent more = chosen(preview);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals(null, more.getPackage());
        assertEquals(saved, more.getParcelableExtra(Intent.EXTRA_STREAM));

        // Position 6 hands the photo on through ACTION_ATTACH_DATA inside a chooser, with the Uri
        // as the intent's data.
        clickShare(row, 6);
        Intent wallpaper = chosen(preview);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertEquals(saved, wallpaper.getData());
    }

    @Test
    public void homeAndBackAskForARatingOnlyWhileAllowed() {
        PreviewActivity preview = open();
        // Before the user has rated, Home shows a rating dialog instead of leaving.
        preview.findViewById(R.id.img_home).performClick();
        Dialog rateFromHome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rateFromHome.isShowing());
        // Back also shows a rating dialog, a different instance from Home's, and neither finishes
        // nor starts an activity.
        preview.onBackPressed();
        assertNotSame(rateFromHome, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(preview.isFinishing());
        assertEquals(null, shadowOf(preview).getNextStartedActivity());

        // Once RateSPManager records a rating, Home goes straight to MainActivity and finishes.
        RateSPManager.Companion.setRated(preview);
        preview.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        // A fresh preview sees the same rated state, so back finishes it at once.
        PreviewActivity again = open();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Registers app as an activity answering action, with the default category and, when type is
     * non-null, that MIME type, so intent resolution finds it.
     */
    private static void install(ComponentName app, String action, String type) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        // startActivity resolves implicit intents as if they carry CATEGORY_DEFAULT, so a filter
        // without it would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Scrolls first because only on-screen positions have bound holders; an unbound position gives
     * null and the click then throws.
     */
    private static void clickShare(RecyclerView row, int position) {
        row.scrollToPosition(position);
        Host.idle(100);
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Unwraps a chooser: the next started intent must be ACTION_CHOOSER, and the request it
     * carries in EXTRA_INTENT is returned.
     */
    private static Intent chosen(PreviewActivity preview) {
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(target);
        return target;
    }
}
