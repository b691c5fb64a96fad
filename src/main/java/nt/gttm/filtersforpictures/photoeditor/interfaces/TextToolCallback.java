/*
 * Carries every text tool choice from the text panels to their host. Fonts and colors arrive as
 * objects or strings, and alignment as a Layout.Alignment. Styles and sizes arrive as plain ints.
 */
package nt.gttm.filtersforpictures.photoeditor.interfaces;

import android.text.Layout;

import nt.gttm.filtersforpictures.photoeditor.models.Font;

public interface TextToolCallback {
  void chooseFont(Font font);

  void chooseColor(String color);

  void setColorBackground(String color);

  void setColorShadow(String color);

  /**
   * Gets a Typeface style constant, including BOLD_ITALIC for a bold and italic pair.
   */
  void updateStyleText(int idStyle);

  void updateAlignText(Layout.Alignment alignment);

  void updateShadowRadius(int radius);

  void updateShadowDxDy(int dxdy);

  void updateAlphaBorder(int alpha);

  void updateBorderRadius(int radius);

  void updateWidthBackground(int width);

  void updateHeightBackground(int height);
}
