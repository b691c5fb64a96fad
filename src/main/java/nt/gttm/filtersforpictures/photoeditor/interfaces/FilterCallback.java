/*
 * Reports a chosen filter, group picks by position and name, and filter management requests.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.Effect;

public interface FilterCallback {
  void filterCallback(Effect effect);

  void onFilterManager();

  void onGroupCallback(int position, String groupName);
}
