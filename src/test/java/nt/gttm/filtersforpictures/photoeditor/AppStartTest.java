/*
 * Runs the app's start through Host: prepare, then runSplash, which returns the intent the splash
 * screen starts next. The test checks that this intent targets MainActivity and that Effect rows
 * exist in LitePal. It then builds MainActivity from that intent and collects the visible texts of
 * its window.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.activities.MainActivity;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as the host runs it: the storage permission granted and the MediaStore stand-in
 * registered, then SplashActivity runs until it hands over. Prints the screen it reaches; the README's
 * start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSeedsTheFiltersAndOpensTheHomeScreen() {
        Host.prepare();
        Intent next = Host.runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LitePal.count(Effect.class) > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        // Printed so that a run shows which screen was reached and what it says.
        System.out.println("Screen: " + main.getClass().getSimpleName() + "\nTexts: " + String.join(", ", texts));
        assertTrue(texts.containsAll(List.of("Edit", "Camera", "My Photos")));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only labels with content are compared.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come out in the order the layout nests them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
