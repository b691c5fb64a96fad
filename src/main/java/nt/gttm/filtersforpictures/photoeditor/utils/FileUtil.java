/*
 * Writes bitmaps to disk in two places. Temp JPEGs go under the app's external files folder
 * "temp", named by the current time, and come back as a file Uri or a path. saveImage instead
 * inserts a MediaStore row and streams the JPEG into it. The folder is chosen by RELATIVE_PATH on
 * Android 10 and later, or by an absolute DATA path before that.
 */
package nt.gttm.filtersforpictures.photoeditor.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Temp files of the editor (camera output, crops, blend photos) and the saving of finished photos
 * into MediaStore under Pictures/GTTM_PhotoEditor.
 */
public class FileUtil {

    /**
     * One name serves both the MediaStore relative path and the older absolute folder, so both
     * kinds of device save into one place.
     */
    private static final String FOLDER = "GTTM_PhotoEditor";

    /**
     * The app's temp folder in its external files area; null when that storage is unavailable.
     */
    public static File getDirectoryFileTemp(Context context) {
        return context.getExternalFilesDir("temp");
    }

    public static String getPathTempIMG(Context context) {
        // Needs the external files area to be available, as getDirectoryFileTemp may return null.
        return getDirectoryFileTemp(context).getAbsolutePath();
    }

    public static void deleteFile(Context context, File file) {
        file.delete();
    }

    /**
     * Writes the bitmap as a JPEG in the temp folder and returns its file Uri, or null on failure.
     * recycle frees the bitmap once written.
     */
    public static Uri saveImageTempURI(Context context, Bitmap bitmap, boolean recycle) {
        File file = saveTemp(context, bitmap, recycle);
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * Same as saveImageTempURI for a bitmap Glide delivered; returns the file path, or null.
     */
    public static String saveImageTempHasGlide(Context context, Bitmap bitmap, boolean recycle) {
        File file = saveTemp(context, bitmap, recycle);
        return file != null ? file.getAbsolutePath() : null;
    }

    private static File saveTemp(Context context, Bitmap bitmap, boolean recycle) {
        File file = new File(getPathTempIMG(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; the try block closes the file before any
            // recycling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // Reached only after a successful write, so on failure the bitmap is left to the caller.
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }

    /**
     * The folder finished photos are saved in, e.g. /storage/emulated/0/Pictures/GTTM_PhotoEditor.
     */
    public static String getAbsolutePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + FOLDER;
    }

    /**
     * Adds the photo to MediaStore as a JPEG in Pictures/GTTM_PhotoEditor and returns its content
     * Uri, or null when MediaStore refuses it.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // From Android 10, MediaStore places the file from RELATIVE_PATH itself; earlier releases
        // need the folder to exist and the full file path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + FOLDER);
        } else {
            new File(getAbsolutePath()).mkdirs();
            values.put(MediaStore.Images.Media.DATA, getAbsolutePath() + "/" + name);
        }
        ContentResolver resolver = context.getContentResolver();
        // The row is inserted first, and the image bytes are written through the returned Uri
        // afterwards.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return uri;
    }
}
