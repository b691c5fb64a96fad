/*
 * Notified with two flags when a full-image edit is requested.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

public interface ComponentCallback {
  void onEditFull(boolean isImageFull, boolean isChangeProport);
}
