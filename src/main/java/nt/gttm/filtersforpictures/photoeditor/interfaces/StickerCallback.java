/*
 * Receives the path string of the sticker the user chose.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

public interface StickerCallback {
  void chooseSticker(String path);
}
