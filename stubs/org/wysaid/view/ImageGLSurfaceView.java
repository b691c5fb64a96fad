/*
 * Stand-in for the org.wysaid image filter library: ImageGLSurfaceView, its GPU view that shows a
 * photo through a chain of filter rules. Here it is an ImageView that shows the photo unfiltered
 * and keeps the applied rules (ConfigFilter by key, in the order they were first applied).
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.wysaid.models.ConfigFilter;

public class ImageGLSurfaceView extends ImageView {
    private final LinkedHashMap<String, ConfigFilter> mapConfig = new LinkedHashMap<>();
    private Uri uriOrigin;
    private Bitmap bitmap;
    private float filterIntensity = 1f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public void setUriOrigin(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The photo as loaded, for saving. */
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Adds or replaces the rule under key; a rule set again keeps its place in the order. */
    public void setFilterWithConfig(String key, ConfigFilter configFilter) {
        mapConfig.put(key, configFilter);
        refreshImage();
    }

    public void removeConfig(String key) {
        mapConfig.remove(key);
        refreshImage();
    }

    /** Turns a kept rule on or off without removing it. */
    public void setSelectConfig(String key, boolean select) {
        ConfigFilter configFilter = mapConfig.get(key);
        if (configFilter != null) {
            configFilter.setSelect(select);
            refreshImage();
        }
    }

    public Map<String, ConfigFilter> getMapConfig() {
        return mapConfig;
    }

    /** The rule the renderer would run: the selected configs joined by spaces, in map order. */
    public String getFilterConfig() {
        StringBuilder builder = new StringBuilder();
        for (ConfigFilter configFilter : mapConfig.values()) {
            if (configFilter.isSelect() && configFilter.getConfig() != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(configFilter.getConfig().trim());
            }
        }
        return builder.toString();
    }

    /** Intensity (0 to 1) of the filter rule. */
    public void setFilterIntensityForIndex(float intensity) {
        // Only stored here; the library's view redraws the photo at the new intensity.
        this.filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    /** Picks up a changed size and redraws. */
    public void refreshImage() {
        requestLayout();
        invalidate();
    }
}
