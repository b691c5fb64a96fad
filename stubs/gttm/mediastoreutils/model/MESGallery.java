// Stand-in for the gttm.mediastoreutils library: one MediaStore bucket (album) with its picture count
// and the content Uri of one of its pictures as the cover.
package gttm.mediastoreutils.model;

import android.net.Uri;

public class MESGallery {
    private final String id;
    private final String displayName;
    private final Uri contentUri;
    private int total;

    public MESGallery(String id, String displayName, Uri contentUri) {
        this.id = id;
        this.displayName = displayName;
        this.contentUri = contentUri;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public int getTotal() {
        return total;
    }

    public void addOne() {
        total++;
    }
}
