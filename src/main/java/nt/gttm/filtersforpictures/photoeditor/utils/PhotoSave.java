/*
 * An image view whose only additions are two margin values kept through setters; it draws and
 * measures like a plain AppCompatImageView.
 */
package nt.gttm.filtersforpictures.photoeditor.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square background behind the edited photo: it shows the blur, colour, pattern, gradient or
 * gallery image over the whole frame, and is drawn first when the photo is saved. The photo sits
 * centred on top of it; the horizontal and vertical paddings are the margins the square tool last
 * left between the frame's edges and the photo. They do not inset the background itself.
 */
public class PhotoSave extends AppCompatImageView {
    /**
     * Both margins stay 0 until their setters are called.
     */
    private float paddingHorizontal;
    private float paddingVertical;

    public PhotoSave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public void setPaddingVertical(float paddingVertical) {
        this.paddingVertical = paddingVertical;
    }
}
