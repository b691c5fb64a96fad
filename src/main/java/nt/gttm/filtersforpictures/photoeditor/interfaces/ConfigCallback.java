/*
 * Receives the ConfigFilter chosen from a map of filter configs.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import org.wysaid.models.ConfigFilter;

public interface ConfigCallback {
  void onChooseMapConfig(ConfigFilter filter);
}
