/*
 * Receives an adjustment choice together with its list index.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.Adjust;

public interface AdjustCallback {
  void chooseAdjust(int index, Adjust adjust);
}
