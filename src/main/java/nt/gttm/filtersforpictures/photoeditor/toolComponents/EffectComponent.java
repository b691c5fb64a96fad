/*
 * Hosts the effect tool strip: a horizontal list of tools supplied by EffectManager, plus a slot
 * view, viewChildEffect, that is swapped for the chosen tool's own panel. chooseTool puts the
 * tool's view into the slot's parent at the same child index and passes the tool key and render
 * view to the manager. isVisible and hiddenViewChildEffect treat an open blend gallery as a layer
 * above the tool panel, closing it first. updateDataBitmap must run before chooseTool for the
 * manager to get a non-null render view.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectComponent extends BaseComponent implements ToolCallback {

    private static final String TAG = EffectComponent.class.getName();
    private Activity activity;

    private ImageGLSurfaceView imgMain;
    /**
     * viewChildEffect starts as the layout placeholder. After each chooseTool it points to the
     * tool view now in that spot, so later swaps replace the right child.
     */
    private View view, viewChildEffect;
    private RecyclerView rcvEffect;
    /**
     * Tool component whose view fills the slot; null until the first chooseTool.
     */
    private BaseComponent componentCurrent;
    private EffectManager effectManager;
    private ComponentCallback callback;

    public EffectComponent(AppCompatActivity activity, ViewGroup parent, ComponentCallback callback) {
        super(activity, parent, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvEffect = view.findViewById(R.id.rcv_effect);
        viewChildEffect = view.findViewById(R.id.view_child_effect);
        this.view = view;
    }

    /**
     * The manager gets the slot's parent as its container. Each tool item is a quarter of the
     * screen width, for example 270 px on a 1080 px screen.
     */
    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;

        ViewGroup viewGroup = (ViewGroup) viewChildEffect.getParent();

        effectManager = new EffectManager(activity, viewGroup, callback);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthItem = displayMetrics.widthPixels / 4;

        EffectAdapter effectAdapter = new EffectAdapter(activity, widthItem, effectManager.getToolEffects(), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvEffect.setLayoutManager(linearLayoutManager);
        rcvEffect.setAdapter(effectAdapter);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout viewPhoto, PhotoSave imgPhotoSave) {

    }

    /**
     * Stores the render view and hides any shown tool panel at once, without animation, so a new
     * photo starts with just the strip.
     */
    @Override
    public void updateDataBitmap(Uri path, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
        if (viewChildEffect.getVisibility() == View.VISIBLE) {
            viewChildEffect.setVisibility(View.GONE);
        }
    }

    /**
     * Closes one layer per call. When the current tool is the blend panel and its gallery is open,
     * only the gallery collapses; otherwise the tool panel slides down. Nothing happens if the
     * slot is not visible.
     */
    public void hiddenViewChildEffect() {
        if (viewChildEffect.getVisibility() == View.VISIBLE) {
            if (componentCurrent != null && (componentCurrent instanceof BlendComponent)) {
                BlendComponent blendComponent = (BlendComponent) componentCurrent;
                if (blendComponent.isGalleryExpand()) {
                    blendComponent.onCollapseGallery();
                } else {
                    AniUtil.hideViewVerticalBottom(viewChildEffect, null);
                }
            } else {
                AniUtil.hideViewVerticalBottom(viewChildEffect, null);
            }
        }
    }

    /**
     * An expanded blend gallery counts as visible even if the slot view is not, matching the
     * layered close in hiddenViewChildEffect.
     */
    public boolean isVisible() {
        if (componentCurrent != null && (componentCurrent instanceof BlendComponent)
                && ((BlendComponent) componentCurrent).isGalleryExpand()) {
            return true;
        }
        return viewChildEffect.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignores tools without a component. Re-adding at the removed view's index keeps the panel in
     * the same place among its siblings.
     */
    @Override
    public void chooseTool(int index, ToolEdit toolEdit) {
        if (toolEdit != null && toolEdit.getComponent() != null) {
            componentCurrent = toolEdit.getComponent();
            ViewGroup viewGroup = (ViewGroup) viewChildEffect.getParent();
            int indexView = viewGroup.indexOfChild(viewChildEffect);
            viewGroup.removeView(viewChildEffect);
            viewGroup.addView(toolEdit.getComponent().getView(), indexView);

            viewChildEffect = toolEdit.getComponent().getView();

            // Reports the chosen tool's key along with the current render view, which is still
            // null if updateDataBitmap has not run.
            effectManager.updateDataBitmap(toolEdit.getKey(), imgMain);
        }
    }

    /**
     * Only logs; no tool state is reset.
     */
    @Override
    public void resetConfigEffect(Map<String, Boolean> mapEffect) {
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_effect;
    }
}
