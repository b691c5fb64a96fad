/*
 * Checks the config strings that the Effect, Adjust and HLS tools write into the main image view's
 * config map, under the keys light, texture, weather, blend, adjust and hls. Each test starts from
 * FilterToolTest.openEditor and clicks tool-bar and list rows through Host.row without settling,
 * then reads the result through config(). openEffect picks the Effect tool and a strip entry.
 * removeAndCollapse checks that a row's delete button clears its key and that the collapse button
 * hides the panel.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectChildAdapter;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/** The Effect tool's Light, Texture, Weather and Blend panels, Adjust and HLS, in the editor. */
@RunWith(RobolectricTestRunner.class)
public class EffectToolsTest {

    /**
     * Both are rebuilt before every test; img is the view whose map config() reads.
     */
    private PhotoEditorActivity editor;
    private ImageGLSurfaceView img;

    @Before
    public void openEditor() {
        editor = FilterToolTest.openEditor();
        img = editor.findViewById(R.id.img_main);
    }

    @Test
    public void lightAppliesKeepsStrengthAcrossItemsRemovesAndCollapses() {
        View panel = openEffect(0);
        RecyclerView list = panel.findViewById(R.id.rcv_light);
        Host.row(list, 1).performClick();
        // Row 1 applies bokeh with screen blend at full strength, 100.
        assertEquals(" #unpack @krblend  screen effects/light_bokeh/bokeh1.png 100", config("light"));
        ((SeekBar) panel.findViewById(R.id.sek_process_light)).setProgress(40);
        // The strength 40 set on the slider carries over to the next item chosen, flare at row 7,
        // instead of going back to that item's default.
        Host.row(list, 7).performClick();
        assertEquals(" #unpack @krblend  add effects/light_flare/flare1.png 40", config("light"));
        removeAndCollapse(panel, list, 7, "light", R.id.img_collapse_light);
    }

    @Test
    public void textureWithSubtractTypeIsTwoSided() {
        View panel = openEffect(1);
        RecyclerView list = panel.findViewById(R.id.rcv_texture);
        SeekBar bar = panel.findViewById(R.id.sek_process_texture);
        TextView label = panel.findViewById(R.id.lbl_process);
        Host.row(list, 1).performClick();
        // The expected values follow a two-sided slider. The label is progress minus 50, the
        // strength is twice the distance from 50, and the mode is add above the centre and
        // subtract below. At 100 the label is 50 and the strength 100; at 20 the label is -30 and
        // the strength 2 × 30 = 60.
        assertEquals(" @krblend add effects/texture_dust/dust1.png 100 50", config("texture") + " " + label.getText());
        bar.setProgress(20);
        assertEquals(" @krblend subtract effects/texture_dust/dust1.png 60 -30", config("texture") + " " + label.getText());
        bar.setProgress(50);
        // At the centre, progress 50, the config and the label together read as a neutral pixblend
        // mix of zeros.
        assertEquals("@pixblend mix 0 0 0 0 0 0", config("texture") + " " + label.getText());
        Host.row(list, 7).performClick();
        // Row 7 switches to paper, with overlay at 50.
        assertEquals(" @krblend overlay effects/texture_paper/paper1.png 50", config("texture"));
        removeAndCollapse(panel, list, 7, "texture", R.id.img_collapse_texture);
    }

    @Test
    public void weatherAppliesSlidesRemovesAndCollapses() {
        View panel = openEffect(2);
        RecyclerView list = panel.findViewById(R.id.rcv_weather);
        // Row 4 is the snow item, applied at 100. The slider then sets its strength directly, so
        // 30 gives 30.
        Host.row(list, 4).performClick();
        assertEquals(" @krblend screen effects/weather_snow/snow1.png 100", config("weather"));
        ((SeekBar) panel.findViewById(R.id.sek_process_weather)).setProgress(30);
        assertEquals(" @krblend screen effects/weather_snow/snow1.png 30", config("weather"));
        removeAndCollapse(panel, list, 4, "weather", R.id.img_collapse_weather);
    }

    @Test
    public void blendTypeSliderAndGalleryPhoto() {
        View panel = openEffect(3);
        // The Blend panel reuses the rcv_texture and sek_process_texture ids. Row 1 of
        // rcv_texture_group switches the mode from add to screen, and the slider's 70 becomes the
        // strength.
        Host.row(panel.findViewById(R.id.rcv_texture), 0).performClick();
        assertEquals(" @krblend add effects/blend/blend1.png 50", config("blend"));
        Host.row(panel.findViewById(R.id.rcv_texture_group), 1).performClick();
        ((SeekBar) panel.findViewById(R.id.sek_process_texture)).setProgress(70);
        assertEquals(" @krblend screen effects/blend/blend1.png 70", config("blend"));

        View toolBar = editor.findViewById(R.id.rcv_tool_main);
        panel.findViewById(R.id.lnl_open_gallery).performClick();
        // Opening the gallery hides the main tool bar until the gallery is collapsed again.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rel_gallery).getVisibility());
        assertEquals(View.GONE, toolBar.getVisibility());
        RecyclerView photos = panel.findViewById(R.id.rcv_photos_selected);
        // The single entry is the photo openEditor added.
        assertEquals(1, photos.getAdapter().getItemCount());
        Host.row(photos, 0).findViewById(R.id.view_background).performClick();
        // A gallery pick writes an IMG_ file path into the config some time after the click, so
        // the test polls. It then checks that screen mode and strength 70 are kept and that the
        // file exists.
        Host.waitFor("the gallery photo", () -> config("blend").contains("IMG_"));
        Matcher gallery = Pattern.compile(" @krblend screen (.+/IMG_\\d+\\.jpg) 70").matcher(config("blend"));
        assertTrue(config("blend"), gallery.matches());
        assertTrue(new File(gallery.group(1)).isFile());

        // rel_blend removes the blend key from the map entirely.
        panel.findViewById(R.id.rel_blend).performClick();
        assertNull(config("blend"));
        panel.findViewById(R.id.img_collapse_gallery).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.rel_gallery).getVisibility());
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        panel.findViewById(R.id.img_collapse_blend).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void adjustMergesSlidersIntoOneConfigAndNeutralRemoves() {
        // Tool-bar row 3 is Adjust. Row 0 of its list shows the slider at the neutral 50 without
        // creating a config yet.
        Host.row(editor.findViewById(R.id.rcv_tool_main), 3).performClick();
        RecyclerView list = editor.findViewById(R.id.rcv_adjust);
        SeekBar bar = editor.findViewById(R.id.sek_process_adjust);
        Host.row(list, 0).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50, bar.getProgress());
        assertNull(config("adjust"));
        bar.setProgress(80);
        // Row 0 at 80 and row 2 at 70 end up merged into one adjust config that holds both a
        // contrast clause and a whitebalance clause.
        Host.row(list, 2).performClick();
        bar.setProgress(70);
        String both = config("adjust");
        assertTrue(both, both.contains("@adjust contrast 1.6 ") && both.contains("@adjust whitebalance 0.2 1 "));

        // Going back to row 0 restores its own progress of 80. Setting it to the neutral 50 drops
        // only its contrast clause.
        Host.row(list, 0).performClick();
        assertEquals(80, bar.getProgress());
        bar.setProgress(50);
        assertEquals("@adjust whitebalance 0.2 1 ", config("adjust"));
        Host.row(list, 2).performClick();
        bar.setProgress(50);
        // With every adjustment back at 50, the adjust key is removed altogether.
        assertNull(config("adjust"));
    }

    @Test
    public void hlsKeepsEachColoursValues() {
        // Tool-bar row 4 is HLS. The colour shown on start is white, so cyan 30 writes white(30,
        // 0, 0, 0).
        Host.row(editor.findViewById(R.id.rcv_tool_main), 4).performClick();
        RecyclerView colours = editor.findViewById(R.id.rcv_hls);
        SeekBar cyan = editor.findViewById(R.id.sek_process_cyan);
        SeekBar magenta = editor.findViewById(R.id.sek_process_magenta);
        cyan.setProgress(30);
        assertEquals("@selcolor white(30, 0, 0, 0) ", config("hls"));
        // Row 0 is red, and its sliders start at 0, so magenta 40 is stored for red. Row 6, white,
        // then reloads cyan 30, magenta 0 and the cyan label.
        Host.row(colours, 0).performClick();
        assertEquals(0, cyan.getProgress());
        magenta.setProgress(40);
        Host.row(colours, 6).performClick();
        assertEquals(30, cyan.getProgress());
        assertEquals(0, magenta.getProgress());
        assertEquals("30", ((TextView) editor.findViewById(R.id.lbl_cyan)).getText().toString());
        String hls = config("hls");
        // Both colours' values stay in the one hls config.
        assertTrue(hls, hls.contains("white(30, 0, 0, 0) ") && hls.contains("red(0, 40, 0, 0) "));
    }

    @Test
    public void nullEntriesInAnEffectListAreSkipped() {
        // updateData takes null entries. Nulls give no group name and are skipped for header
        // positions, and the one real item at position 1 can still be selected and deleted.
        RecyclerView list = openEffect(0).findViewById(R.id.rcv_light);
        EffectChildAdapter adapter = (EffectChildAdapter) list.getAdapter();
        Effect bokeh = new Effect("screen", "Bokeh", "bokeh1", "effects/light_bokeh/bokeh1.png", null, 100, null);
        adapter.updateData(Arrays.asList(null, bokeh, null, null), List.of("Bokeh"));
        assertEquals("Bokeh", adapter.groupName(0));
        assertNull(adapter.groupName(2));
        assertEquals(1, adapter.getPositionByHeader("Bokeh"));
        Host.row(list, 1).performClick();
        assertTrue(bokeh.isSelected());
        Host.row(list, 1).findViewById(R.id.img_delete_effect).performClick();
        assertFalse(bokeh.isSelected());
        assertNull(config("light"));
    }

    /** Picks the Effect tool, then the strip's panel at index; returns the panel shown. */
    private View openEffect(int index) {
        // Position 2 of the tool bar is Effect. The chosen panel is read as the second child of
        // the strip's parent.
        Host.row(editor.findViewById(R.id.rcv_tool_main), 2).performClick();
        RecyclerView strip = editor.findViewById(R.id.rcv_effect);
        Host.row(strip, index).performClick();
        View panel = ((ViewGroup) strip.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    private void removeAndCollapse(View panel, RecyclerView list, int position, String key, int collapseId) {
        // The delete button must be visible on the applied row before it is clicked.
        View delete = Host.row(list, position).findViewById(R.id.img_delete_effect);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertNull(config(key));
        panel.findViewById(collapseId).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private String config(String key) {
        // Returns null when the key is absent, which the tests use to tell that a tool's effect
        // was removed.
        ConfigFilter config = img.getMapConfig().get(key);
        return config == null ? null : config.getConfig();
    }
}
