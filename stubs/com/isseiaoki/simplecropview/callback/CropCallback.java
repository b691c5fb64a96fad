/*
 * Stand-in for the SimpleCropView library: receives the bitmap cut out by
 * CropImageView.crop(uri).execute, or why it could not be made.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
