/*
 * Gives the Robolectric tests one shared set-up and the steps they use to drive the app's screens.
 * prepare must run before each test: it clears Glide's singleton, grants both storage permissions
 * and registers MediaStoreStandIn under the MediaStore authority, which addPhoto then writes into
 * through the application's ContentResolver. Time on the paused main looper passes only when idle
 * is called, so settle, waitFor, row and pickTool all go through idle. waitFor also sleeps the
 * test thread so that real background work can finish.
 */
package nt.gttm.filtersforpictures.photoeditor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;

import gttm.mediastoreutils.host.MediaStoreStandIn;
import nt.gttm.filtersforpictures.photoeditor.activities.PhotoEditorActivity;
import nt.gttm.filtersforpictures.photoeditor.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The host's part of a run, shared by the tests and the README's start command: what a device gives
 * the app (the storage permission, the MediaStore provider), and photos on that device.
 */
public final class Host {

    private Host() {
    }

    public static void prepare() {
        // Glide is a process-wide singleton: drop the one an earlier test's application made.
        Glide.tearDown();
        // Granted on the shared application, so every activity a test builds afterwards sees both
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Runs the splash until it starts the next screen, and returns that screen's intent. */
    public static Intent runSplash() {
        // setup() takes the activity through create, start, resume and visible, so any work the
        // splash posts waits on the paused looper.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash's delayed start falls after these 3000 ms of looper time, no activity has
        // been started yet and null is returned.
        idle(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Lets the main looper run for the given time, as the device's clock would. */
    public static void idle(long millis) {
        // In paused looper mode the clock moves by exactly this amount, and every task due within
        // that window runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run for a second, in steps, so that views lay out and posts run. */
    public static void settle() {
        // Ten steps of 100 ms rather than one of 1000 ms, so work posted by an earlier task, such
        // as a layout pass that asks for another, still gets its turn within the second.
        for (int i = 0; i < 10; i++) {
            idle(100);
        }
    }

    /**
     * Runs the main looper until done holds, giving background threads (Glide's loads, AsyncTask)
     * real time too; fails after 30 s.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline uses wall-clock time, not looper time, because the background threads run
        // in real time.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            // The deadline is checked only while the condition is false, so a condition that
            // already holds returns at once; otherwise the test fails with the given name.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round is a 10 ms looper step, which delivers results posted back to the main
            // thread, and then 10 ms of real sleep, which lets the background threads progress.
            idle(10);
            LockSupport.parkNanos(10_000_000L);
        }
    }

    /** Opens the editor on the photo as the choose-image screen does, and waits until it shows. */
    public static PhotoEditorActivity openEditor(Uri photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).setData(photo);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        ImageGLSurfaceView image = editor.findViewById(R.id.img_main);
        // The photo is decoded off the main thread, so the editor is returned only once the GL
        // view holds its bitmap.
        waitFor("the photo", () -> image.getImageBitmap() != null);
        return editor;
    }

    /** Taps the editor's tool at position in the tool bar. */
    public static void pickTool(PhotoEditorActivity editor, int position) {
        row(editor.findViewById(R.id.rcv_tool_main), position).performClick();
        settle();
    }

    /** The item view at position of the list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for positions on screen, so the list is scrolled and
        // laid out first; an unbound position fails the assert instead of causing a
        // NullPointerException.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Puts a solid-colour PNG photo into the device's MediaStore under Pictures/folder. */
    public static Uri addPhoto(String folder, String name, int width, int height, int color) {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless and ignores the quality value, so the solid colour reads back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // The exception is wrapped so callers need no throws clause; any write failure ends
            // the test.
            throw new IllegalStateException(e);
        }
        return uri;
    }

    public static Uri addPhoto(String folder, String name) {
        // The default photo is a 400 by 200 bitmap (2:1) in a single blue tone.
        return addPhoto(folder, name, 400, 200, Color.rgb(30, 120, 200));
    }
}
