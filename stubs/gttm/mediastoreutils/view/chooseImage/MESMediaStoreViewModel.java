// Stand-in for the gttm.mediastoreutils library: galleries (MediaStore buckets, newest picture as the
// cover, with counts) and the pictures of one bucket or of all, read from the ContentResolver.
package gttm.mediastoreutils.view.chooseImage;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;

public class MESMediaStoreViewModel extends AndroidViewModel {

    private final MutableLiveData<List<MESGallery>> galleries = new MutableLiveData<>();
    private final MutableLiveData<List<MESImage>> images = new MutableLiveData<>();

    public MESMediaStoreViewModel(Application application) {
        super(application);
    }

    public LiveData<List<MESGallery>> getGalleries() {
        return galleries;
    }

    public LiveData<List<MESImage>> getImages() {
        return images;
    }

    /**
     * Reloads the galleries and the pictures of the bucket bucketId, or of every bucket when it is
     * null. Runs on the calling thread.
     */
    public void loadImages(String bucketId) {
        ContentResolver resolver = getApplication().getContentResolver();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC";

        Map<String, MESGallery> buckets = new LinkedHashMap<>();
        List<MESImage> list = new ArrayList<>();
        try (Cursor cursor = resolver.query(collection, projection, null, null, order)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                    String id = cursor.getString(1);
                    MESGallery gallery = buckets.get(id);
                    if (gallery == null) {
                        gallery = new MESGallery(id, cursor.getString(2), uri);
                        buckets.put(id, gallery);
                    }
                    gallery.addOne();
                    if (bucketId == null || bucketId.equals(id)) {
                        list.add(new MESImage(uri));
                    }
                }
            }
        }
        galleries.setValue(new ArrayList<>(buckets.values()));
        images.setValue(list);
    }
}
