/*
 * Checks the filter table the splash seeds from the filter assets, the editor's filter list and
 * intensity slider, and the filter manager screen that edits which groups are visible. One test
 * replaces the shared interstitial by reflection with a subclass that counts ads, and every test
 * resets it to null afterwards. openEditor, which EffectToolsTest also uses, prepares Host and
 * runs the splash to fill the table. It then opens the editor on a new photo and waits for the
 * filter list.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nt.gttm.filtersforpictures.photoeditor.activities.FilterManagerActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.adapters.FilterAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.FilterExpanderAdapter;
import nt.gttm.filtersforpictures.photoeditor.admob.InterstitialUtils;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectDBManager;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.models.FilterGroup;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.FilterComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.view.ImageGLSurfaceView;

/** The filter table seeded at start, the editor's filter tool and the filter manager. */
@RunWith(RobolectricTestRunner.class)
public class FilterToolTest {

    /**
     * Groups whose rows the seeding marks visible; every other group, KOREA among them, starts
     * hidden.
     */
    private static final Set<String> ACTIVE = Set.of("BLUE", "BROWN", "GREEN", "PINK", "YELLOW", "FUJI", "FILM");

    @After
    public void restoreAds() throws Exception {
        // Nulling the static sharedInstance field keeps the counting subclass from leaking into
        // later tests.
        setInterstitial(null);
    }

    @Test
    public void firstLaunchSeedsEachAssetFileLaterLaunchGoesThroughTheAd() throws Exception {
        // A one-element array, so the anonymous subclass can raise a count the test reads.
        int[] ads = {0};
        setInterstitial(new InterstitialUtils() {
            @Override
            public void showInterstitialAd(AdCloseListener listener) {
                ads[0]++;
                super.showInterstitialAd(listener);
            }
        });
        Host.prepare();
        assertEquals(MainActivity.class.getName(), Host.runSplash().getComponent().getClassName());
        // The first launch seeds the table and shows no ad. The second launch goes through
        // showInterstitialAd once and leaves the row count unchanged, so seeding is not repeated.
        assertEquals(0, ads[0]);

        // The packaged assets can't list a folder of folders here; count the source files.
        int files = 0;
        // Counts files in the source tree relative to the test's working directory, one subfolder
        // per group.
        for (File folder : new File("src/main/assets/filters").listFiles()) {
            files += folder.list().length;
        }
        List<Effect> rows = EffectDBManager.getInstance().getAllEffectFilter();
        assertEquals(files, rows.size());
        Effect first = rows.get(0);
        // Rows keep the asset order. The first is BLU1 in group BLUE, and its filter is a lut rule
        // on its asset path.
        assertEquals("BLU1 BLUE @adjust lut filters/blue/BLU1.png",
                first.getName() + " " + first.getGroupName() + " " + first.getFilter());
        for (Effect row : rows) {
            // A row is visible exactly when its group is in ACTIVE; the row name is the failure
            // message.
            assertEquals(row.getName(), ACTIVE.contains(row.getGroupName()), row.isVisible());
        }

        assertEquals(MainActivity.class.getName(), Host.runSplash().getComponent().getClassName());
        assertEquals(1, ads[0]);
        assertEquals(files, EffectDBManager.getInstance().countAllEffect());
    }

    @Test
    public void filterToolListsAppliesSetsIntensityAndRemoves() {
        PhotoEditorActivity editor = openEditor();
        RecyclerView list = editor.findViewById(R.id.rcv_filter);
        RecyclerView groups = editor.findViewById(R.id.rcv_filter_group);
        // Null names are spacers before NONE and before each group, and the last row opens the
        // manager. Only the ACTIVE groups appear.
        assertEquals("null NONE null BLU1 BLU2 BLU3 null BRO1 BRO2 null GRE1 GRE2 null PIN1 PIN2 null YEL1 YEL2"
                + " null FIL1 FIL2 FIL3 null FUJ1 FUJ2 null Manager", names(list));
        // Eight group chips, with BLUE at position 1.
        assertEquals(8, groups.getAdapter().getItemCount());
        assertEquals("BLUE", ((TextView) Host.row(groups, 1).findViewById(R.id.lbl_filter_group)).getText().toString());
        // Thumbnails load after binding, so the test waits for row 3's image before clicking.
        Host.waitFor("the list", () -> ((ImageView) Host.row(list, 3).findViewById(R.id.img_filter)).getDrawable() != null);

        ImageGLSurfaceView img = editor.findViewById(R.id.img_main);
        SeekBar bar = editor.findViewById(R.id.sek_process_filter);
        Host.row(list, 3).performClick();
        assertEquals("@adjust lut filters/blue/BLU1.png", img.getMapConfig().get("filter").getConfig());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A newly chosen filter starts with the slider at 80, and 40 gives intensity 0.4.
        assertEquals(80, bar.getProgress());
        bar.setProgress(40);
        assertEquals(0.4f, img.getFilterIntensity(), 0.001f);

        // NONE at row 1 removes the filter and makes the slider INVISIBLE, keeping its space.
        // Moving it afterwards leaves the intensity at 0.4.
        Host.row(list, 1).performClick();
        assertNull(img.getMapConfig().get("filter"));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        bar.setProgress(30);
        assertEquals(0.4f, img.getFilterIntensity(), 0.001f);
    }

    @Test
    public void managerSavesVisibilityOnBackAndTheToolListFollows() {
        PhotoEditorActivity editor = openEditor();
        RecyclerView list = editor.findViewById(R.id.rcv_filter);
        // The manager row is last. Scrolling there first makes sure its view is bound before
        // Host.row takes it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle();
        Host.row(list, list.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(FilterComponent.REQUEST_MANAGER_FILTER, request.requestCode);

        // Backing out of a manager with no changes finishes it with RESULT_CANCELED.
        FilterManagerActivity unchanged = openManager(request.intent);
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        FilterManagerActivity manager = openManager(request.intent);
        ExpandableListView elv = manager.findViewById(R.id.elv_filter);
        ExpandableListAdapter adapter = elv.getExpandableListAdapter();
        // Group views are built straight from the adapter with no convert view. BLUE starts with
        // all 3 of its 3 filters shown.
        View blue = adapter.getGroupView(0, false, null, elv);
        assertEquals("BLUE 3/3 Filter", text(blue, R.id.lbl_package_name) + " " + text(blue, R.id.lbl_size));
        // Clicking BLUE's all box hides its three filters. Checking the first child of group 6,
        // KOREA, shows one of its two.
        blue.findViewById(R.id.chk_all).performClick();
        adapter.getChildView(6, 0, false, null, elv).findViewById(R.id.chk_filter).performClick();
        View korea = adapter.getGroupView(6, false, null, elv);
        assertEquals("KOREA 1/2 Filter", text(korea, R.id.lbl_package_name) + " " + text(korea, R.id.lbl_size));
        // A partly shown group leaves its all box unchecked.
        assertFalse(((CheckBox) korea.findViewById(R.id.chk_all)).isChecked());
        assertEquals("0/3 Filter", text(adapter.getGroupView(0, false, null, elv), R.id.lbl_size));

        manager.onBackPressed();
        Host.settle();
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // A back after a change finishes with RESULT_OK, and that result intent is passed to the
        // editor through receiveResult.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        Host.settle();
        // The list now drops BLUE and gains KOR1 after YELLOW.
        assertEquals("null NONE null BRO1 BRO2 null GRE1 GRE2 null PIN1 PIN2 null YEL1 YEL2 null KOR1"
                + " null FIL1 FIL2 FIL3 null FUJ1 FUJ2 null Manager", names(list));
    }

    @Test
    public void aGroupWithNoChildListAndAFilterListNotYetGivenShowNothing() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FilterGroup empty = new FilterGroup();
        empty.setNameGroup("EMPTY");
        // A group with no child list reports 0/0, and a FilterAdapter given a null list reports no
        // items.
        View header = new FilterExpanderAdapter(main, List.of(empty)).getGroupView(0, false, null, null);
        assertEquals("0/0 Filter", ((TextView) header.findViewById(R.id.lbl_size)).getText().toString());
        assertEquals(0, new FilterAdapter(main, 100, null, null).getItemCount());
    }

    static PhotoEditorActivity openEditor() {
        // The steps run in order: prepare, the splash to seed the table, then the editor. It
        // returns only once the filter adapter has rows.
        Host.prepare();
        Host.runSplash();
        PhotoEditorActivity editor = Host.openEditor(Host.addPhoto("Camera", "photo.png"));
        RecyclerView filters = editor.findViewById(R.id.rcv_filter);
        Host.waitFor("the list", () -> filters.getAdapter().getItemCount() > 0);
        return editor;
    }

    private static FilterManagerActivity openManager(Intent intent) {
        FilterManagerActivity manager = Robolectric.buildActivity(FilterManagerActivity.class, intent).setup().get();
        ExpandableListView elv = manager.findViewById(R.id.elv_filter);
        // The manager fills its groups after setup, so this waits until there is at least one.
        Host.waitFor("the list", () -> elv.getExpandableListAdapter().getGroupCount() > 0);
        return manager;
    }

    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Effect effect : ((FilterAdapter) list.getAdapter()).getFilterList()) {
            // String.valueOf turns null spacer names into the word null.
            names.add(String.valueOf(effect.getName()));
        }
        return String.join(" ", names);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void setInterstitial(InterstitialUtils ads) throws Exception {
        // sharedInstance is a private static field. set(null, ...) writes it with no instance, so
        // a test can install or clear the shared ads object.
        Field shared = InterstitialUtils.class.getDeclaredField("sharedInstance");
        shared.setAccessible(true);
        shared.set(null, ads);
    }
}
