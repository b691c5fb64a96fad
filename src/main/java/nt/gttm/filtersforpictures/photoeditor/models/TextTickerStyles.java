/*
 * A mutable holder with no constructor of its own. Every field starts null or zero until a setter
 * fills it, so reading a fresh instance gives null colours and a zero size.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import android.graphics.Typeface;
import android.text.Layout;

import nt.sticker.BackgroundDrawable;

/**
 * The style of one text sticker, as TextTickerManager keeps it. Colours are "#RRGGBB" strings;
 * style is a Typeface style code (0 normal, 1 bold, 2 italic, 3 bold-italic).
 */
public class TextTickerStyles {
    /**
     * The sticker's background drawable, from the sticker library.
     */
    private BackgroundDrawable drawable;
    private Font font;
    /**
     * Stored apart from font, since a Font's own typeface is null after it passes through a
     * Parcel.
     */
    private Typeface typeface;
    private String textColor;
    private int alphaText;
    private int textSize;
    private String shadowColor;
    /**
     * A single value for the shadow offset, held as an int like shadowRadius.
     */
    private int shadowDxDy;
    private int shadowRadius;
    /**
     * ALIGN_NORMAL, ALIGN_CENTER or ALIGN_OPPOSITE, or null until set.
     */
    private Layout.Alignment alignment;
    private int style;

    public BackgroundDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BackgroundDrawable drawable) {
        this.drawable = drawable;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setAlphaText(int alphaText) {
        this.alphaText = alphaText;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public void setShadowDxDy(int shadowDxDy) {
        this.shadowDxDy = shadowDxDy;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
