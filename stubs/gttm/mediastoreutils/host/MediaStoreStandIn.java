// Stand-in for the device's MediaStore provider (authority "media") on the Robolectric host: an
// in-memory SQLite table of images whose rows point at files it keeps under the external storage
// folder. The app never registers it; tests and the start command do, e.g.
//     Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
package gttm.mediastoreutils.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private static final String TABLE = "images";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so projecting any other MediaStore column, such as SIZE or
        // WIDTH, makes SQLite throw here; the device provider has those columns.
        db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Media.BUCKET_ID + " INTEGER, " + Media.BUCKET_DISPLAY_NAME + " TEXT, "
                + Media.DISPLAY_NAME + " TEXT, " + Media.RELATIVE_PATH + " TEXT, " + Media.DATA + " TEXT, "
                + Media.MIME_TYPE + " TEXT, " + Media.DATE_ADDED + " INTEGER, "
                + Media.DATE_MODIFIED + " INTEGER)");
        return true;
    }

    /** content://media/<volume>/images/media[/<id>] */
    private static boolean isImages(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // The volume segment is not checked, so every volume shares this one table; on a device
        // the internal volume is kept apart from the external one.
        return segments.size() >= 3 && segments.get(1).equals("images") && segments.get(2).equals("media");
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (!isImages(uri)) {
            // Other tables (e.g. thumbnails, which Glide asks for) are empty here.
            return new MatrixCursor(projection != null ? projection : new String[0]);
        }
        if (isItem(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, Media._ID + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[]{uri.getLastPathSegment()});
        }
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Adds a row and creates its empty backing file: DATA when given, else
     * <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>. Path, name, bucket, type and dates are
     * filled in.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isImages(uri) || isItem(uri)) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        // The shared storage root, e.g. /storage/emulated/0 (taken from Pictures, as the app's
        // FileUtil.getAbsolutePath() is).
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
        File file = values.containsKey(Media.DATA) ? new File(values.getAsString(Media.DATA))
                : new File(new File(root, values.getAsString(Media.RELATIVE_PATH)),
                        values.getAsString(Media.DISPLAY_NAME));
        File folder = file.getParentFile();
        folder.mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        String rootPath = root.getAbsolutePath() + "/";
        if (folder.getAbsolutePath().startsWith(rootPath)) {
            row.put(Media.RELATIVE_PATH, folder.getAbsolutePath().substring(rootPath.length()) + "/");
        }
        row.put(Media.DATA, file.getAbsolutePath());
        row.put(Media.DISPLAY_NAME, file.getName());
        row.put(Media.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
        row.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
        if (!row.containsKey(Media.MIME_TYPE)) {
            row.put(Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        }
        long now = System.currentTimeMillis() / 1000;
        row.put(Media.DATE_ADDED, now);
        row.put(Media.DATE_MODIFIED, now);
        Uri item = ContentUris.withAppendedId(uri, db.insert(TABLE, null, row));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    /** One column of the row that an item Uri names, or null. */
    private String valueOf(Uri uri, String column) {
        if (!isImages(uri) || !isItem(uri)) {
            return null;
        }
        try (Cursor cursor = query(uri, new String[]{column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = valueOf(uri, Media.DATA);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return valueOf(uri, Media.MIME_TYPE);
    }

    /** The app never changes or removes media rows. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The device provider updates and deletes rows; here both calls always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
