/*
 * Exercises the Add Text tool of PhotoEditorActivity. Texts are typed into edt_text, added as
 * TextSticker objects, and restyled through the font, colour, style and border pages of the panel.
 * Each styling step is checked by rendering the selected sticker on its own and comparing it with
 * the previous render. The saved photo is decoded from the Uri of the next started activity to
 * find both texts. Other cases cover empty text, an image sticker, new page data and a recreated
 * activity.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.adapters.ColorPageAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.FontPageAdapter;
import nt.gttm.filtersforpictures.photoeditor.global.AppGlobal;
import nt.gttm.filtersforpictures.photoeditor.models.Font;
import nt.sticker.DrawableSticker;
import nt.sticker.Sticker;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The Add Text tool as the editor runs it on a blue 2:1 photo, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AddTextToolTest {
    private PhotoEditorActivity editor;
    private StickerView stickers;
    private View panel;
    private TextSticker first;
    /**
     * The sticker being restyled and its last render; assertRestyled compares against firstLook
     * and then replaces it.
     */
    private Bitmap firstLook;

    @Before
    public void openTextTool() {
        Host.prepare();
        editor = Host.openEditor(Host.addPhoto("Camera", "photo.png", 400, 200, Color.BLUE));
        Host.pickTool(editor, 6);
        stickers = editor.findViewById(R.id.stv_main);
        // The panel is the grandparent of the text field, so lookups inside it reach all of the
        // tool's pages.
        panel = (View) editor.findViewById(R.id.edt_text).getParent().getParent();
    }

    @Test
    public void firstTextTakesEachStyleSecondKeepsItsOwnAndSaveHasBoth() {
        first = addText("One");
        // Moved up out of the way of the second, which is added in the middle.
        touch(MotionEvent.ACTION_DOWN, first, 0);
        // A 60 px drag upward between down and up moves the first text, and the up is sent at its
        // moved centre with dy 0.
        touch(MotionEvent.ACTION_MOVE, first, -60);
        touch(MotionEvent.ACTION_UP, first, 0);
        TextSticker second = addText("Two");
        // The second text's render before any restyling, used at the end to prove it kept its
        // style.
        Bitmap secondLook = render(second);

        // A down and an up with no move at the first text's centre select it again.
        touch(MotionEvent.ACTION_DOWN, first, 0);
        touch(MotionEvent.ACTION_UP, first, 0);
        assertSame(first, stickers.getCurrentSticker());
        firstLook = render(first);

        clickItem(panel.findViewById(R.id.vp_font), R.id.rcv_text_tool, 1, R.id.frl_background);
        assertRestyled("font");
        assertEquals("DejaVuSansMono", AppGlobal.fontSelected.getName());
        panel.findViewById(R.id.lbl_color).performClick();
        Host.settle();
        clickItem(panel.findViewById(R.id.vp_color), R.id.rcv_text_tool, 3, R.id.rel_background);
        assertRestyled("colour");
        assertEquals("#F44336", AppGlobal.colorSelected);

        panel.findViewById(R.id.lbl_style).performClick();
        Host.settle();
        panel.findViewById(R.id.img_text_bold).performClick();
        assertRestyled("bold");
        panel.findViewById(R.id.img_align_right).performClick();
        assertRestyled("right alignment");
        ((SeekBar) panel.findViewById(R.id.seb_shadow_radius)).setProgress(6);
        // setProgress above fires the bar's change listener, and the change must reach the
        // selected text.
        assertRestyled("shadow radius");
        ((SeekBar) panel.findViewById(R.id.seb_shadow_dxdy)).setProgress(4);
        assertRestyled("shadow offset");
        clickItem(panel, R.id.rcv_colors_shadow, 4, R.id.rel_background);
        assertRestyled("shadow colour");

        panel.findViewById(R.id.lbl_border).performClick();
        Host.settle();
        clickItem(panel, R.id.rcv_colors_border, 2, R.id.rel_background);
        ((SeekBar) panel.findViewById(R.id.seb_alpha_border)).setProgress(255);
        // Alpha 255 makes the chosen border colour fully opaque; colour and alpha are checked as
        // one change.
        assertRestyled("border colour and alpha");
        ((SeekBar) panel.findViewById(R.id.seb_border)).setProgress(20);
        assertRestyled("border radius");
        ((SeekBar) panel.findViewById(R.id.seb_width)).setProgress(300);
        ((SeekBar) panel.findViewById(R.id.seb_height)).setProgress(120);
        // The width and height bars set the sticker's size in pixels directly.
        assertEquals(300, first.getWidth());
        assertEquals(120, first.getHeight());

        // A black box with the red text at its right end; the second text as it was.
        Bitmap look = render(first);
        // (4, 60) lies at the left edge halfway down the 120 px box, where no text reaches.
        assertEquals(Color.BLACK, look.getPixel(4, 60));
        // Starts at the width, so if no red pixel is found the value 300 fails the check below.
        int leftmostRed = look.getWidth();
        for (int x = 0; x < look.getWidth(); x++) {
            for (int y = 0; y < look.getHeight(); y++) {
                // A pixel counts as red when red is above 200 and green below 100, which leaves
                // out both white and black.
                if (Color.red(look.getPixel(x, y)) > 200 && Color.green(look.getPixel(x, y)) < 100) {
                    leftmostRed = Math.min(leftmostRed, x);
                }
            }
        }
        // Between 150 and 300 means the text starts in the right half of the 300 px box, as right
        // alignment gives.
        assertTrue("red text from x " + leftmostRed, leftmostRed > 150 && leftmostRed < 300);
        assertTrue("the second text kept its own style", render(second).sameAs(secondLook));

        editor.findViewById(R.id.lbl_save).performClick();
        Bitmap saved = decode(shadowOf(editor).getNextStartedActivity().getData());
        // Maps view coordinates to saved pixels, e.g. a 720 px wide view saved 1440 wide gives 2.
        float scale = (float) saved.getWidth() / stickers.getWidth();
        RectF box = first.getMappedBound();
        // Two pixels inside the box's left edge at its mid-height, scaled into the saved photo.
        int boxPixel = saved.getPixel(Math.round((box.left + 2) * scale), Math.round(box.centerY() * scale));
        // Low red and low blue mean the black box covers the blue photo there.
        assertTrue("first text saved", Color.red(boxPixel) < 40 && Color.blue(boxPixel) < 40);
        // More than three pixels with red over 128 inside the second text's scaled bound show that
        // its text was drawn.
        assertTrue("second text saved", countLight(saved, second.getMappedBound(), scale) > 3);
    }

    @Test
    public void emptyTextIsRefusedAndAnImageStickerIsNotRestyled() {
        // Only spaces: the tool shows a toast and adds nothing, so no sticker is selected.
        addText("  ");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertNull(stickers.getCurrentSticker());

        Host.pickTool(editor, 7);
        clickItem(editor.findViewById(R.id.vp_sticker), R.id.rcv_stickers, 0, R.id.rel_background);
        // Waits until the selected sticker is the image sticker before switching tools.
        Host.waitFor("the image sticker", () -> stickers.getCurrentSticker() instanceof DrawableSticker);
        Host.pickTool(editor, 6);
        panel.findViewById(R.id.lbl_color).performClick();
        Host.settle();
        clickItem(panel.findViewById(R.id.vp_color), R.id.rcv_text_tool, 3, R.id.rel_background);
        panel.findViewById(R.id.lbl_style).performClick();
        Host.settle();
        panel.findViewById(R.id.img_text_bold).performClick();
        // The colour pick is still recorded globally, while the selected sticker remains the image
        // one.
        assertEquals("#F44336", AppGlobal.colorSelected);
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void newColourAndFontPagesReplaceTheShownOnes() {
        ViewPager fonts = panel.findViewById(R.id.vp_font);
        // Page 0 of the font pager is replaced by a one-entry list holding this Arial font.
        Font font = new Font();
        font.setName("Arial");
        font.setNameFile("Arial.ttf");
        ((FontPageAdapter) fonts.getAdapter()).updateData(Map.of(0, new ArrayList<>(List.of(font))));
        panel.findViewById(R.id.lbl_color).performClick();
        Host.settle();
        ViewPager colours = panel.findViewById(R.id.vp_color);
        ((ColorPageAdapter) colours.getAdapter()).updateData(Map.of(0, new ArrayList<>(List.of("#000000"))));
        Host.settle();
        // Each shown list now has exactly the one item passed in.
        assertEquals(1, ((RecyclerView) fonts.findViewById(R.id.rcv_text_tool)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) colours.findViewById(R.id.rcv_text_tool)).getAdapter().getItemCount());
    }

    @Test
    public void theEditorIsMadeAnewWithItsStyleAndBorderPanelsUsed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .setData(Host.addPhoto("Camera", "again.png"));
        // A separate controller, so this editor can be recreated without touching the shared
        // field.
        ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        Host.pickTool(controller.get(), 6);
        controller.get().findViewById(R.id.lbl_style).performClick();
        controller.get().findViewById(R.id.lbl_border).performClick();
        Host.settle();
        ((SeekBar) controller.get().findViewById(R.id.seb_shadow_radius)).setProgress(6);
        ((SeekBar) controller.get().findViewById(R.id.seb_alpha_border)).setProgress(100);

        // After recreation with both panels used and their bars moved, the style page must still
        // open.
        controller.recreate();
        Host.settle();
        Host.pickTool(controller.get(), 6);
        controller.get().findViewById(R.id.lbl_style).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.frl_style).getVisibility());
    }

    private TextSticker addText(String text) {
        ((EditText) panel.findViewById(R.id.edt_text)).setText(text);
        panel.findViewById(R.id.lbl_add_text).performClick();
        Host.settle();
        // Adding selects the new sticker, so the current sticker is the one just added, or null
        // when nothing was added.
        return (TextSticker) stickers.getCurrentSticker();
    }

    private void assertRestyled(String what) {
        Host.settle();
        Bitmap look = render(first);
        // Each step must change the render, and the new render becomes the baseline for the next
        // step.
        assertFalse(what + " did not reach the text", look.sameAs(firstLook));
        firstLook = look;
    }

    /** The sticker on its own, at its own size. */
    private static Bitmap render(Sticker sticker) {
        // The bitmap has the sticker's own size, and drawing under the inverse matrix puts its
        // content at 0,0 without the view's move, scale or turn.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix inverse = new Matrix();
        sticker.getMatrix().invert(inverse);
        canvas.concat(inverse);
        sticker.draw(canvas);
        return bitmap;
    }

    private void touch(int action, Sticker sticker, float dy) {
        RectF bound = sticker.getMappedBound();
        long now = SystemClock.uptimeMillis();
        // The bound is read at this moment, so after a drag the next touch follows the sticker.
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bound.centerX(), bound.centerY() + dy, 0));
        Host.settle();
    }

    private void clickItem(View parent, int list, int position, int target) {
        RecyclerView recycler = parent.findViewById(list);
        // The holder must be laid out; a position off screen gives null.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(target).performClick();
    }

    private static int countLight(Bitmap bitmap, RectF box, float scale) {
        int count = 0;
        // Bounds are rounded after scaling, so the scan covers the box as it sits in the saved
        // photo.
        for (int x = Math.round(box.left * scale); x < Math.round(box.right * scale); x++) {
            for (int y = Math.round(box.top * scale); y < Math.round(box.bottom * scale); y++) {
                if (Color.red(bitmap.getPixel(x, y)) > 128) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Bitmap decode(Uri uri) {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // A failure to open the Uri fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
