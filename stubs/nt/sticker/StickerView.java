/*
 * Stand-in for the maker's nt.sticker library: StickerView, the layer over the photo that holds
 * image and text stickers. Own small replacement: stickers are drawn in the order added, a touch
 * selects the top sticker under the finger and drags it, and draw(Canvas) paints every sticker
 * (so the editor can render them into the saved photo).
 */
package nt.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /** The place addSticker puts a new sticker: the middle of the view. */
    public static final int POSITION_CENTER = 1;

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, POSITION_CENTER);
    }

    /**
     * Adds the sticker on top, centred (POSITION_CENTER is the only position this stand-in
     * places), scaled down to half the view's shorter side when larger, and selects it.
     */
    public StickerView addSticker(Sticker sticker, int position) {
        float scale = 1f;
        int limit = Math.min(getWidth(), getHeight()) / 2;
        int size = Math.max(sticker.getWidth(), sticker.getHeight());
        if (limit > 0 && size > limit) {
            scale = (float) limit / size;
        }
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /** Puts sticker in the current sticker's place, keeping its position; false without one. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        if (sticker != currentSticker) {
            sticker.setMatrix(currentSticker.getMatrix());
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * The maker's view swaps its corner controls (delete, flip, zoom) for image stickers here.
     * This stand-in has no corner controls.
     */
    public void setToolSticker(Activity activity) {
    }

    /** As setToolSticker, for text stickers. */
    public void setToolText(Activity activity) {
    }

    public boolean hasStickerOperationListener() {
        return listener != null;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentSticker = findSticker(x, y);
                invalidate();
                if (currentSticker == null) {
                    // Lets the touch reach the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onStickerTouchedDown(currentSticker);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    /** The top sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBound().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * The editor implements all of these but acts only on onStickerTouchedDown, the one this
     * stand-in reports.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }
}
