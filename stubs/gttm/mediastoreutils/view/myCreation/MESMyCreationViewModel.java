// Stand-in for the gttm.mediastoreutils library: the MediaStore pictures kept in one folder, newest
// first, read from the ContentResolver.
package gttm.mediastoreutils.view.myCreation;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import gttm.mediastoreutils.model.MESImage;

public class MESMyCreationViewModel extends AndroidViewModel {

    private final MutableLiveData<List<MESImage>> images = new MutableLiveData<>();

    public MESMyCreationViewModel(Application application) {
        super(application);
    }

    public LiveData<List<MESImage>> getImages() {
        return images;
    }

    /**
     * Loads the pictures whose relative path or file path contains folderName. Runs on the calling
     * thread.
     */
    public void loadImage(String folderName) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.RELATIVE_PATH + " LIKE ? OR "
                + MediaStore.Images.Media.DATA + " LIKE ?";
        String like = "%" + folderName + "%";
        List<MESImage> list = new ArrayList<>();
        try (Cursor cursor = getApplication().getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, selection, new String[]{like, like},
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new MESImage(ContentUris.withAppendedId(collection, cursor.getLong(0))));
                }
            }
        }
        images.setValue(list);
    }
}
