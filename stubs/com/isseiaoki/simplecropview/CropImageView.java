/*
 * Stand-in for the SimpleCropView library: an ImageView that loads a picture from a Uri, turns it
 * by quarter turns, outlines the crop frame and cuts that frame out of the picture. The frame is
 * the whole picture in FREE mode, otherwise the largest centred rectangle of the custom ratio.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    /**
     * Only FREE and CUSTOM exist here; the library's enum also has fixed-ratio, square and circle
     * modes.
     */
    public enum CropMode {
        FREE,
        CUSTOM
    }

    /**
     * Only quarter turns exist here; the library also offers half and three-quarter turns in each
     * direction.
     */
    public enum RotateDegrees {
        ROTATE_90D(90),
        ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;
    /** Clockwise turn of the picture, 0, 90, 180 or 270. */
    private int degrees;
    private Bitmap source;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.cropMode = CropMode.CUSTOM;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /** The crop is handed over as a bitmap, not written out, so no format is needed. */
    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    public void rotateImage(RotateDegrees rotateDegrees) {
        degrees = (degrees + rotateDegrees.value + 360) % 360;
        if (source != null) {
            setImageBitmap(rotate(source));
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private Bitmap rotate(Bitmap bitmap) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The frame inside a width x height picture. For example, 4:3 in 400x200 gives 266x200.
     */
    private Rect frame(int width, int height) {
        // The frame is fixed here; in the library the user can drag and resize it by touch.
        int w = width;
        int h = height;
        if (cropMode != CropMode.FREE) {
            if ((long) width * ratioY > (long) height * ratioX) {
                w = height * ratioX / ratioY;
            } else {
                h = width * ratioY / ratioX;
            }
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(frame(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(rect, framePaint);
        }
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * Shows the picture unturned, then tells the callback.
         */
        public void execute(LoadCallback callback) {
            // The picture is decoded and shown on the calling thread before this returns; the
            // library loads on a background thread and calls back on the main thread.
            try {
                source = decode(uri);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            degrees = 0;
            setImageBitmap(source);
            callback.onSuccess();
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * Reads the picture from the Uri, turns it as shown and hands over the part inside the
         * frame.
         */
        public void execute(CropCallback callback) {
            Bitmap cropped;
            // The crop also runs on the calling thread here, unlike the library's background crop.
            try {
                Bitmap turned = rotate(decode(uri));
                Rect frame = frame(turned.getWidth(), turned.getHeight());
                cropped = Bitmap.createBitmap(turned, frame.left, frame.top, frame.width(), frame.height());
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(cropped);
        }
    }
}
