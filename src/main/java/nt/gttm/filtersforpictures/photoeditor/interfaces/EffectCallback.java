/*
 * Reports a chosen effect, plus group and type selections by position and name.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.Effect;

public interface EffectCallback {
  void effectCallback(Effect effect);

  void onGroupCallback(int groupIndex, String groupName);

  void onTypeCallback(int typePosition, String type);
}
