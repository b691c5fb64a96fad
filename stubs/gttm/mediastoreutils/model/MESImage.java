// Stand-in for the gttm.mediastoreutils library: one MediaStore picture, known by its content Uri.
package gttm.mediastoreutils.model;

import android.net.Uri;

public class MESImage {
    private final Uri contentUri;

    public MESImage(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }
}
