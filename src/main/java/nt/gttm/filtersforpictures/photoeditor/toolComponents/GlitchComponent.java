/*
 * Tool component that only keeps its root view: its data, action, image and square hooks do
 * nothing, its layout id is 0, and a reset only logs.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class GlitchComponent extends BaseComponent {

    private static final String TAG = GlitchComponent.class.getName();

    private View view;

    public GlitchComponent(AppCompatActivity activity, ViewGroup container, ComponentCallback callback) {
        super(activity, container, callback);
    }

    @Override
    protected void initViews(View rootView) {
        // Kept so getView can return it; it is the only state this component holds.
        view = rootView;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {

    }

    @Override
    protected void initAction() {

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {

    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
        // A reset only writes a log line; no image config is touched.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }
}
