/*
 * Receives either a chosen gallery bucket or a single chosen image from it.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;

public interface GalleryCallback {
  void chooseBucket(MESGallery bucket);

  void chooseImage(MESImage image);
}
