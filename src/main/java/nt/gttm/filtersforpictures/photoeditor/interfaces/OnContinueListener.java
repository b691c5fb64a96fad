/*
 * Called with no arguments when the user chooses to continue.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

public interface OnContinueListener {
  void onContinue();
}
