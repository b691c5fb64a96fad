/*
 * The constructor inflates the panel layout and passes it to initViews, then runs initData and
 * initAction. The view is not kept here, so a subclass must store it to return it from getView.
 */
package nt.gttm.filtersforpictures.photoeditor.base;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * A tool panel of the editor. Its layout is inflated against the container without being attached:
 * whoever owns the container decides where the view goes.
 */
public abstract class BaseComponent {

    public BaseComponent(AppCompatActivity activity, ViewGroup container, ComponentCallback callback) {
        // Subclass field initializers run after this constructor returns, so a field given an
        // initializer would overwrite what these calls stored.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        initViews(view);
        initData(activity, callback);
        initAction();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData(AppCompatActivity activity, ComponentCallback callback);

    protected abstract void initAction();

    public abstract View getView();

    public abstract void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain);

    public abstract void resetConfigEffect(Map<String, Boolean> mapRemove);

    /**
     * The editor calls this once per component right after adding its view, with the edit area and
     * the square background.
     */
    public abstract void initSquare(RelativeLayout relMain, PhotoSave imgPhotoSave);
}
