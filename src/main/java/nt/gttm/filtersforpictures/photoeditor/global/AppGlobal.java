/*
 * Static font and color picks that any screen can read or overwrite.
 */
package nt.gttm.filtersforpictures.photoeditor.global;

import nt.gttm.filtersforpictures.photoeditor.models.Font;

public class AppGlobal {
  public static Font fontSelected;
  public static String colorSelected;

}
