/*
 * Drives the photo editor end to end under Robolectric with native graphics. It opens the editor
 * on a photo added through Host, then taps tool-bar rows, panel rows and buttons the way a user
 * would. Each test calls open() first, which fills the shared editor, imgMain and stvMain fields
 * that the helpers tool, tap, panel and childOf search from. Assertions read the GL image view's
 * bitmap, Uri and config map, the sticker view's current sticker, panel visibility, and the
 * intents the shadow activity records for crop, preview and finishing.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.activities.CropImageActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PreviewActivity;
import nt.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor (PhotoEditorActivity) opened as ChooseImageActivity opens it: the photo's content Uri
 * as the intent's data. Tools are chosen by tapping the tool bar, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Positions in the tool bar's adapter, in the order the first test asserts: Crop 0, Filter 1,
     * Effect 2, Square 5, Sticker 7. The unused positions 3, 4 and 6 are Adjust, HLS and Add Text.
     */
    private static final int CROP = 0, FILTER = 1, EFFECT = 2, SQUARE = 5, STICKER = 7;

    /**
     * Added in setUp for every test. Tests compare it with imgMain's origin Uri and with the crop
     * request's extra.
     */
    private Uri photo;
    /**
     * These three are set only by open(), so a test must call open() before it uses any of them.
     */
    private PhotoEditorActivity editor;
    private ImageGLSurfaceView imgMain;
    private StickerView stvMain;

    @Before
    public void setUp() {
        Host.prepare();
        // Each test gets its own newly added photo. Later assertions expect it to be 400x200 and
        // coloured rgb(30, 120, 200) away from its centre.
        photo = Host.addPhoto("Camera", "photo.png");
    }

    private void open() {
        // The views are looked up once, right after the editor opens, and every later helper and
        // assertion reuses these references.
        editor = Host.openEditor(photo);
        imgMain = editor.findViewById(R.id.img_main);
        stvMain = editor.findViewById(R.id.stv_main);
    }

    /**
     * Clicks the childId view inside row position of the RecyclerView recyclerId under root. It
     * then calls Host.settle so the click's effects show before the next assertion.
     */
    private static void tap(View root, int recyclerId, int position, int childId) {
        Host.row(root.findViewById(recyclerId), position).findViewById(childId).performClick();
        Host.settle();
    }

    /**
     * Takes one of the tool-bar position constants above.
     */
    private void tool(int position) {
        Host.pickTool(editor, position);
    }

    /** The tool panel (a child of the tool area) that contains the view with this id. */
    private View panel(int id) {
        // fr_tool holds the tool panels as direct children. Climbing from an inner view to
        // fr_tool's child gives the whole panel, and that panel's visibility tells whether the
        // tool is shown.
        return childOf(editor.findViewById(R.id.fr_tool), id);
    }

    /** The child of parent that contains the view with this id. */
    private View childOf(View parent, int id) {
        View view = parent.findViewById(id);
        // Climbs parents until the one directly under parent. If id is not inside parent,
        // findViewById returns null and this loop throws a NullPointerException.
        while (view.getParent() != parent) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Chooses the Effect tool and opens its first panel (Light); returns that panel. */
    private View openLight() {
        tool(EFFECT);
        // Row 0 of the Effect strip is Light, and it opens through its lnl_edit_text child. The
        // opened panel is then found as the child of the effect panel that holds the Light seek
        // bar.
        tap(panel(R.id.rcv_effect), R.id.rcv_effect, 0, R.id.lnl_edit_text);
        View light = childOf(panel(R.id.rcv_effect), R.id.sek_process_light);
        assertEquals(View.VISIBLE, light.getVisibility());
        return light;
    }

    private void addSticker() {
        tool(STICKER);
        // Position 7 is Sticker, and its pager panel must be visible before the first sticker in
        // rcv_stickers is tapped.
        assertEquals(View.VISIBLE, panel(R.id.vp_sticker).getVisibility());
        tap(panel(R.id.vp_sticker), R.id.rcv_stickers, 0, R.id.rel_background);
        // The sticker may appear after the tap returns, so the test polls the sticker view instead
        // of checking it at once.
        Host.waitFor("the sticker", () -> stvMain.getCurrentSticker() != null);
    }

    @Test
    public void opensWithThePhotoTheEightToolsAndTheFilterTool() {
        open();
        assertEquals(photo, imgMain.getUriOrigin());
        assertNotNull(imgMain.getImageBitmap());
        // Pixel (10, 10) carries the photo's colour, which shows the bitmap was decoded from the
        // photo passed in the intent.
        assertEquals(Color.rgb(30, 120, 200), imgMain.getImageBitmap().getPixel(10, 10));
        // A zero width would mean layout never ran. Equal widths mean the sticker overlay covers
        // the same area as the photo.
        assertTrue(imgMain.getWidth() > 0 && stvMain.getWidth() == imgMain.getWidth());

        RecyclerView tools = editor.findViewById(R.id.rcv_tool_main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            // Labels are read from the bound row views, not from adapter data, so the check covers
            // what the user sees.
            names.add(((TextView) Host.row(tools, i).findViewById(R.id.lbl_edit)).getText().toString());
        }
        assertEquals(List.of("Crop", "Filter", "Effect", "Adjust", "HLS", "Square", "Add Text", "Sticker"), names);
        // Filter is the panel shown on open; the Effect and Sticker panels start hidden.
        assertEquals(View.VISIBLE, panel(R.id.rcv_filter).getVisibility());
        assertEquals(View.GONE, panel(R.id.rcv_effect).getVisibility());
        assertEquals(View.GONE, panel(R.id.vp_sticker).getVisibility());
    }

    @Test
    public void aTappedStickerIsAddedOntoThePhoto() {
        open();
        addSticker();
        assertNotNull(stvMain.getCurrentSticker());
        // Once a sticker is picked, the sticker panel closes.
        assertEquals(View.GONE, panel(R.id.vp_sticker).getVisibility());
    }

    @Test
    public void aHistoryRowTurnsItsConfigOffAndOn() {
        // The splash run seeds the filter table that the filter list is built from; the other
        // tests here don't need filters.
        Host.runSplash();
        open();
        RecyclerView filters = editor.findViewById(R.id.rcv_filter);
        // Waits for more than three rows so that row 3, the first real filter, exists.
        Host.waitFor("the filters", () -> filters.getAdapter().getItemCount() > 3);
        // Rows: spacer, NONE, spacer of the first group, its first filter.
        tap(editor.getWindow().getDecorView(), R.id.rcv_filter, 3, R.id.lnl_filter);
        // The same ConfigFilter object is kept. The history toggles its select flag, and the later
        // assertions on config rely on that.
        ConfigFilter config = imgMain.getMapConfig().get("filter");
        assertTrue(config.isSelect());
        // The rule string is kept so the second history tap can be checked to restore exactly the
        // same text.
        String rule = imgMain.getFilterConfig();
        assertFalse(rule.isEmpty());

        editor.findViewById(R.id.lbl_history).performClick();
        Host.settle();
        // The first tap on history row 1 turns the applied filter off, which empties the rule; a
        // second tap on the same row turns it back on.
        tap(editor.getWindow().getDecorView(), R.id.rcv_history, 1, R.id.rel_background);
        assertFalse(config.isSelect());
        assertEquals("", imgMain.getFilterConfig());
        tap(editor.getWindow().getDecorView(), R.id.rcv_history, 1, R.id.rel_background);
        assertTrue(config.isSelect());
        assertEquals(rule, imgMain.getFilterConfig());
    }

    @Test
    public void saveWritesThePhotoWithItsStickerAndOpensThePreview() throws Exception {
        open();
        addSticker();
        editor.findViewById(R.id.lbl_save).performClick();
        // Saving starts the preview with the saved image's content Uri as its data, and the test
        // reads that Uri back through the content resolver.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        Uri saved = next.getData();
        try (Cursor cursor = editor.getContentResolver().query(saved,
                new String[]{MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            // The saved row's relative path must name the GTTM_PhotoEditor folder.
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(0).contains("GTTM_PhotoEditor"));
        }
        Bitmap bitmap;
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // Saved at the photo's own size (400x200); the sticker sits in its middle, the corner is photo.
        assertEquals(400, bitmap.getWidth());
        // The height may be off by one pixel, because the three-argument assertEquals treats 1 as
        // a tolerance; the width is checked exactly.
        assertEquals(200, bitmap.getHeight(), 1);
        // The centre must show the sticker's colour rgb(255, 204, 0) and (5, 5) must still show
        // the photo, so the sticker was drawn into the saved pixels.
        assertColour(Color.rgb(0xFF, 0xCC, 0x00), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertColour(Color.rgb(30, 120, 200), bitmap.getPixel(5, 5));
    }

    private static void assertColour(int expected, int actual) {
        // Compares each RGB channel within 11 levels and ignores alpha; the failure message is the
        // actual colour in hex. Example: expected 0xFFCC00 against actual 0xF5D005 passes, with
        // differences 10, 4 and 5.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void aCropResultReplacesThePhotoAndReopensThePreviousTool() {
        open();
        View light = openLight();
        // Crop opens no panel. Choosing it starts CropImageActivity for a result, carrying the
        // current photo Uri under KEY_PATH_EDIT.
        tool(CROP);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("KEY_PATH_EDIT"));

        // The crop result is a new 100x100 red photo, delivered as the result intent's data.
        Uri cropped = Host.addPhoto("Camera", "cropped.png", 100, 100, Color.RED);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        // The returned photo finishes loading after receiveResult, so the test waits for pixel (0,
        // 0) to turn red.
        Host.waitFor("the cropped photo", () -> imgMain.getImageBitmap().getPixel(0, 0) == Color.RED);
        assertEquals(cropped, imgMain.getUriOrigin());
        assertEquals(Color.RED, imgMain.getImageBitmap().getPixel(0, 0));
        // The Effect tool was chosen again with the new photo: its open Light panel closed.
        assertEquals(View.VISIBLE, panel(R.id.rcv_effect).getVisibility());
        assertEquals(View.GONE, light.getVisibility());
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeaving() {
        open();
        View light = openLight();
        // The first back press only closes the open Light panel, and the activity stays.
        editor.onBackPressed();
        assertEquals(View.GONE, light.getVisibility());
        assertFalse(editor.isFinishing());

        tool(SQUARE);
        // In the Square tool the gallery button expands rel_gallery. Back collapses it first, and
        // only the next back, with nothing open, finishes the editor.
        editor.findViewById(R.id.img_gallery).performClick();
        View expanded = editor.findViewById(R.id.rel_gallery);
        assertEquals(View.VISIBLE, expanded.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, expanded.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
