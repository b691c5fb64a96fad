/*
 * Drives the editor's Square tool through real clicks and checks the geometry and pixels it
 * produces. Each test starts from a fresh editor on a 400 by 200 blue photo, with a 100 by 100
 * green photo also in the store for the gallery background. The helpers find panel items by
 * position or by label and settle after each click. awaitCorner draws the background view into a
 * bitmap and polls its corner pixel until it matches. NATIVE graphics mode is needed for those
 * pixel reads and for decoding the saved file.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;

import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Square tool as the editor runs it: a blue 2:1 photo is edited, a green photo waits in the
 * gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareToolTest {
    private static final int BLUE = Color.BLUE;
    private static final int GREEN = Color.rgb(0, 200, 0);
    /**
     * An opaque ARGB colour that item 3 of the square colour list must produce in the frame.
     */
    private static final int RED = 0xFFF44336;

    private PhotoEditorActivity editor;
    private View panel;
    private View background;
    private View photo;

    @Before
    public void openEditor() {
        Host.prepare();
        Uri uri = Host.addPhoto("Camera", "photo.png", 400, 200, BLUE);
        Host.addPhoto("Camera", "green.png", 100, 100, GREEN);
        editor = Host.openEditor(uri);
        photo = editor.findViewById(R.id.img_main);
        // The ratio list's grandparent is the whole Square panel, whose visibility and child views
        // the tests check.
        panel = (View) editor.findViewById(R.id.rcv_ratio).getParent().getParent();
        // img_photo_save is the frame behind the photo, whose size and drawn colour the tests
        // check.
        background = editor.findViewById(R.id.img_photo_save);
    }

    @Test
    public void ratioFramesThePhotoPaddingShrinksItResetAndDoneLeave() {
        // Tool 3 is picked first so its adjust list is on screen, which lets the test show that
        // opening Square hides it.
        Host.pickTool(editor, 3);
        View adjust = (View) editor.findViewById(R.id.rcv_adjust).getParent();
        pickSquare();
        assertEquals(View.GONE, editor.findViewById(R.id.rcv_tool_main).getVisibility());
        assertEquals(View.GONE, adjust.getVisibility());

        // A 4:5 frame has a width-to-height ratio of 0.8; the photo starts at the frame's full
        // width and sits centred at its own 2:1 ratio.
        clickItem(R.id.rcv_ratio, "4:5", R.id.rel_background);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(0.8f, (float) background.getWidth() / background.getHeight(), 0.01f);
        assertEquals(background.getWidth(), photo.getWidth());
        assertPhotoCentredAtItsRatio();

        ((SeekBar) panel.findViewById(R.id.sek_square)).setProgress(60);
        Host.settle();
        assertTrue(photo.getWidth() < background.getWidth() - 30);
        assertPhotoCentredAtItsRatio();

        // None removes the frame, and the photo goes back to the main area's full width at 2:1.
        clickItem(R.id.rcv_ratio, "None", R.id.rel_background);
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(editor.findViewById(R.id.rel_main).getWidth(), photo.getWidth());
        assertEquals(photo.getWidth() / 2, photo.getHeight());

        // Done brings back the main tool bar and the adjust list and hides the panel.
        panel.findViewById(R.id.img_done).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rcv_tool_main).getVisibility());
        assertEquals(View.VISIBLE, adjust.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void backgroundsFillTheFrameAndSaveKeepsIt() {
        pickSquare();
        // A 1:1 frame makes the saved result square.
        clickItem(R.id.rcv_ratio, "1:1", R.id.rel_background);

        panel.findViewById(R.id.img_gallery).performClick();
        Host.settle();
        // Gallery item 0 must be the green photo for the corner to turn green.
        clickItem(R.id.rcv_photos_selected, 0, R.id.view_background);
        awaitCorner(GREEN);
        panel.findViewById(R.id.img_collapse_gallery).performClick();

        clickItem(R.id.rcv_square_type, "Pattern", R.id.rel_square_type);
        clickItem(R.id.rcv_square_pattern, 0, R.id.rel_background);
        // Each background kind is checked by the corner colour that its first item draws.
        awaitCorner(0xFF8D6E63);

        clickItem(R.id.rcv_square_type, "Gradiant", R.id.rel_square_type);
        clickItem(R.id.rcv_square_gradient, 0, R.id.rel_background);
        awaitCorner(0xFFEC407A);

        clickItem(R.id.rcv_square_type, "Blur", R.id.rel_square_type);
        panel.findViewById(R.id.img_blur).performClick();
        // Blur fills the frame from the photo itself, so the corner turns the photo's blue.
        awaitCorner(BLUE);

        clickItem(R.id.rcv_square_type, "Color", R.id.rel_square_type);
        clickItem(R.id.rcv_square_color, 3, R.id.rel_background);
        awaitCorner(RED);

        editor.findViewById(R.id.lbl_save).performClick();
        Uri saved = shadowOf(editor).getNextStartedActivity().getData();
        Bitmap result;
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            result = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The result must be square to within one pixel; its corner and bottom edge must show the
        // red frame, and its centre the blue photo, which is a centred 2:1 band.
        assertEquals(result.getWidth(), result.getHeight(), 1);
        assertColor(RED, result.getPixel(3, 3));
        assertColor(BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertColor(RED, result.getPixel(result.getWidth() / 2, result.getHeight() - 3));
    }

    private void assertPhotoCentredAtItsRatio() {
        // Height within a pixel of half the width means the photo kept its 2:1 shape.
        assertEquals(photo.getWidth() / 2f, photo.getHeight(), 1f);
        // Equal sums of left and right mean equal midpoints, so the photo is centred: for example,
        // a frame spanning 0 to 400 and a photo spanning 50 to 350 both sum to 400.
        assertEquals(background.getLeft() + background.getRight(), photo.getLeft() + photo.getRight(), 1);
        assertEquals(background.getTop() + background.getBottom(), photo.getTop() + photo.getBottom(), 1);
    }

    /** Waits until the frame's corner, as the background view draws it, has the colour. */
    private void awaitCorner(int color) {
        Host.waitFor("background " + Integer.toHexString(color), () -> {
            // A new bitmap of the view's current size is made on each poll; pixel (2, 2) lies in
            // the frame's corner, outside the centred photo.
            Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
            background.draw(new Canvas(bitmap));
            return near(color, bitmap.getPixel(2, 2));
        });
    }

    /** Opens the tool and waits until it has loaded the photo, which adds the "Original" ratio. */
    private void pickSquare() {
        Host.pickTool(editor, 5);
        // The ratio list reaches eight items only after the photo loads and adds Original, so
        // later clicks can rely on the full list.
        Host.waitFor("the square tool's photo", () -> ((RecyclerView) panel.findViewById(R.id.rcv_ratio)).getAdapter().getItemCount() == 8);
    }

    private void clickItem(int list, int position, int target) {
        RecyclerView recycler = panel.findViewById(list);
        // Positional lookup without scrolling: the item must already be bound, or the lookup
        // returns null and the click throws.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(target).performClick();
        Host.settle();
    }

    /** Clicks the item of the list whose label reads text. */
    private void clickItem(int list, String text, int target) {
        // Only the currently attached children are searched, so a label scrolled out of view is
        // not found and the AssertionError is thrown.
        ViewGroup recycler = panel.findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View item = recycler.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            item.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches case-insensitive substrings, so the first match's full
            // text is compared exactly.
            if (!found.isEmpty() && text.contentEquals(((TextView) found.get(0)).getText())) {
                item.findViewById(target).performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual), near(expected, actual));
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by up to 12, and alpha is ignored: for example, 0xF44336
        // matches 0xEA3A2C, whose channels are off by 10, 9 and 10.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }
}
