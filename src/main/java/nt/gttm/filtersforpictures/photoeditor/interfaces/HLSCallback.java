/*
 * Receives the HLS value the user picks from a list.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.HLS;

public interface HLSCallback {
  void chooseHLS(HLS hls);
}
