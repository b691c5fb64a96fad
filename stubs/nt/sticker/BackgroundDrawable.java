/*
 * Stand-in for the maker's nt.sticker library: BackgroundDrawable, the box behind a text sticker.
 * A rounded rectangle of one colour with its own alpha; its size is the sticker's size.
 */
package nt.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private int color = Color.BLACK;
    private int alpha = 255;
    private float cornerRadius;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSizeWidth(int width) {
        this.width = width;
    }

    public void setSizeHeight(int height) {
        this.height = height;
    }

    /** color: a string Color.parseColor reads, e.g. "#212121" or "#80ff0000". */
    public void setColor(String color) {
        this.color = Color.parseColor(color);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // The colour's own alpha and the drawable's alpha both apply.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
