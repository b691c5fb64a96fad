// Stand-in for the gttm.mediastoreutils library: what the choose-image and my-creation views report.
package gttm.mediastoreutils.utils;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;

public interface RecyclerViewClickListener {
    void onRecyclerViewGalleryClick(MESGallery mesGallery);

    void onRecyclerViewImageClick(MESImage mesImage);

    void onRecyclerViewImageExpand(MESImage mesImage);
}
