/*
 * Stand-in for the maker's nt.sticker library: TextSticker, a text box sticker. The text is laid
 * out with a StaticLayout inside its BackgroundDrawable, whose size is the sticker's size;
 * resizeText() shrinks the text from the maximum size until it fits the box.
 */
package nt.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private static final int PADDING = 8;
    private static final float MIN_TEXT_SIZE = 6;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private BackgroundDrawable drawable = new BackgroundDrawable();
    private StaticLayout staticLayout;
    private String text = "";
    private String key;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private int textColor = Color.WHITE;
    private int alpha = 255;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDxDy;

    public TextSticker(Context context) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics());
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        this.textColor = color;
        applyPaint();
        return this;
    }

    /** alpha 0 to 255 of the text, on top of the colour's own alpha. */
    public TextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        applyPaint();
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        this.maxTextSize = size;
        return this;
    }

    public TextSticker setDrawable(BackgroundDrawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setShadowColor(int color) {
        this.shadowColor = color;
        applyPaint();
        return this;
    }

    public TextSticker setShadowRadius(float radius) {
        this.shadowRadius = radius;
        applyPaint();
        return this;
    }

    /** The same offset is used across and down. */
    public TextSticker setShadowDxDy(float dxDy) {
        this.shadowDxDy = dxDy;
        applyPaint();
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private void applyPaint() {
        textPaint.setColor(textColor);
        textPaint.setAlpha(Color.alpha(textColor) * alpha / 255);
        // A radius of 0 removes the shadow.
        textPaint.setShadowLayer(shadowRadius, shadowDxDy, shadowDxDy, shadowColor);
    }

    /**
     * Lays the text out again, from the maximum size down, one pixel at a time, until it fits
     * inside the box (or reaches the minimum size).
     */
    public TextSticker resizeText() {
        float size = maxTextSize;
        staticLayout = layout(size);
        while (staticLayout.getHeight() > getHeight() - 2 * PADDING && size > MIN_TEXT_SIZE) {
            size--;
            staticLayout = layout(size);
        }
        return this;
    }

    private StaticLayout layout(float size) {
        textPaint.setTextSize(size);
        int width = Math.max(1, getWidth() - 2 * PADDING);
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (staticLayout != null) {
            canvas.translate(PADDING, (getHeight() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
