/*
 * Receives the chosen edit tool together with its list position.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;

public interface ToolCallback {
  void chooseTool(int position, ToolEdit toolEdit);
}
