package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gttm.mediastoreutils.host.MediaStoreStandIn;
import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.SplashActivity;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as the host runs it: the storage permission granted and the MediaStore stand-in
 * registered, then SplashActivity runs until it hands over. Prints the screen it reaches; the README's
 * start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The host's part: what a device gives the app before it starts. */
    public static void prepareHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Runs the splash until it starts the next screen, and returns that screen's intent. */
    public static Intent runSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startSeedsTheFiltersAndOpensTheHomeScreen() {
        prepareHost();
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LitePal.count(Effect.class) > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + main.getClass().getSimpleName() + "\nTexts: " + String.join(", ", texts));
        assertTrue(texts.containsAll(List.of("Edit", "Camera", "My Photos")));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
