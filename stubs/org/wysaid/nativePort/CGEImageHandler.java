/*
 * Stand-in for the org.wysaid image filter library: CGEImageHandler, its native off-screen filter
 * processor. There is no GPU renderer here, so the result is the input bitmap unchanged.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap bitmap;

    public void initWithBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The stand-in applies no filter. */
    public void setFilterWithConfig(String config) {
    }

    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        // The input bitmap itself, where the library returns a new bitmap.
        return bitmap;
    }

    /** The stand-in holds no native memory; it lets go of the bitmap. */
    public void release() {
        bitmap = null;
    }
}
