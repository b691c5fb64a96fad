package nt.gttm.filtersforpictures.photoeditor.interfaces;

import nt.gttm.filtersforpictures.photoeditor.models.Font;

/**
 * Colors are strings; TextStyleFragment's list starts with transparent "#00000000".
 */
public interface TextToolCallback {
  void chooseFont(Font font);

  void chooseColor(String color);

  void setColorBackground(String color);

  void setColorShadow(String color);
}
