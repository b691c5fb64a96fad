/*
 * Drives CropImageActivity on a blue 400x200 photo. Host.idle(100) runs after setup and after a
 * ratio click, so pending work runs before the checks. done clicks the confirm button and checks
 * that the activity finishes with RESULT_OK and a result file under the temp folder, then decodes
 * that file. The tests cover the ratio list's highlight, rotation, cancel, a missing extra and a
 * photo that cannot be decoded.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;

import nt.gttm.filtersforpictures.photoeditor.activities.CropImageActivity;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CropImageActivity started as the editor starts it: the photo's Uri in the extra "KEY_PATH_EDIT". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Uri photo;

    @Before
    public void setUp() {
        Host.prepare();
        photo = Host.addPhoto("Camera", "crop.png", 400, 200, Color.BLUE);
    }

    private CropImageActivity start(Uri uri) {
        Intent intent = new Intent(context, CropImageActivity.class);
        if (uri != null) {
            intent.putExtra("KEY_PATH_EDIT", uri);
        }
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        Host.idle(100);
        return crop;
    }

    @Test
    public void aRatioChoiceSetsTheFrameThatDoneReturns() {
        CropImageActivity crop = start(photo);
        RecyclerView row = crop.findViewById(R.id.rcv_crop);
        int accent = context.getColor(R.color.colorAccent);
        int plain = context.getColor(R.color.colorTextCropItem);
        assertEquals("Free", label(row, 0).getText().toString());
        assertEquals(accent, label(row, 0).getCurrentTextColor());
        assertEquals("4:3", label(row, 2).getText().toString());
        assertEquals(plain, label(row, 2).getCurrentTextColor());

        row.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rel_background).performClick();
        Host.idle(100);
        assertEquals(accent, label(row, 2).getCurrentTextColor());
        assertEquals(plain, label(row, 0).getCurrentTextColor());

        Bitmap result = done(crop);
        // 4:3 inside 400x200 is bound by the height: 200 * 4 / 3 = 266.67, cut to 266 px wide.
        assertEquals(266, result.getWidth());
        assertEquals(200, result.getHeight());
    }

    @Test
    public void rotateRightAndLeftTurnTheImageAndTheCrop() throws Exception {
        Bitmap leftRed = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        leftRed.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The left half is red, so each turn can be followed by where the red lands.
        new Canvas(leftRed).drawRect(0, 0, 200, 200, red);
        try (OutputStream out = context.getContentResolver().openOutputStream(photo)) {
            leftRed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity crop = start(photo);

        Bitmap shown = turn(crop, R.id.img_rotate_left);
        // Turning left makes 400x200 into 200x400 and carries the left half to the bottom, so
        // (100, 300) is red.
        assertEquals(200, shown.getWidth());
        assertEquals(400, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(100, 300));
        shown = turn(crop, R.id.img_rotate_right);
        assertEquals(400, shown.getWidth());
        // Turning right after the left turn brings the image back, red again at (100, 100).
        assertEquals(Color.RED, shown.getPixel(100, 100));
        // A second right turn leaves 200x400 with the red half on top, which the cropped result
        // must keep.
        turn(crop, R.id.img_rotate_right);

        Bitmap result = done(crop);
        assertEquals(200, result.getWidth());
        assertEquals(400, result.getHeight());
        // Channel thresholds rather than exact RED, as the saved result need not keep the exact
        // colour.
        assertTrue(Color.red(result.getPixel(100, 100)) > 200 && Color.blue(result.getPixel(100, 100)) < 50);
    }

    @Test
    public void cancelReturnsCanceledAndNoExtraLoadsNothing() {
        CropImageActivity crop = start(photo);
        crop.findViewById(R.id.img_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        CropImageActivity empty = start(null);
        // Without KEY_PATH_EDIT nothing is loaded: no drawable and no ratio adapter.
        assertNull(((ImageView) empty.findViewById(R.id.crp_image)).getDrawable());
        assertNull(((RecyclerView) empty.findViewById(R.id.rcv_crop)).getAdapter());
    }

    @Test
    public void aFailedCropClosesTheProgressAndSaysSo() throws Exception {
        CropImageActivity crop = start(photo);
        // Mode "wt" truncates the photo, so the three bytes are all it holds, and it can no longer
        // be decoded when done is clicked.
        try (OutputStream out = context.getContentResolver().openOutputStream(photo, "wt")) {
            out.write(new byte[]{1, 2, 3});
        }
        crop.findViewById(R.id.img_done).performClick();
        // The progress dialog is closed again, the toast explains, and the activity stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Cannot crop this image", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    private static Bitmap turn(CropImageActivity crop, int button) {
        crop.findViewById(button).performClick();
        // Returns the bitmap shown in crp_image right after the click, so each turn is checked at
        // once.
        return ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.crp_image)).getDrawable()).getBitmap();
    }

    private static TextView label(RecyclerView row, int position) {
        // The label inside the list item at that position; the item must be laid out, or the
        // holder is null.
        return row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lbl_info);
    }

    private Bitmap done(CropImageActivity crop) {
        crop.findViewById(R.id.img_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri result = shadowOf(crop).getResultIntent().getData();
        // The result must be a file inside the editor's temp folder, so it is read by its path.
        assertTrue(result.getPath().startsWith(FileUtil.getPathTempIMG(context)));
        return BitmapFactory.decodeFile(result.getPath());
    }
}
