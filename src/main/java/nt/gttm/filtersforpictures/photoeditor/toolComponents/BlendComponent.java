/*
 * Drives the blend tool panel, which has two horizontal lists of blend types sharing one adapter,
 * a horizontal list of built-in blend images, and a collapsible device gallery backed by a
 * media-store view model. Picking a type, a built-in image or a gallery photo updates or replaces
 * effectCurrent, carrying over the previous type and strength when there is one. Each pick then
 * calls processConfig, which applies a Blend filter to imgMain or removes it when the effect has
 * no path. The strength seek bar writes straight into effectCurrent. imgMain stays null until
 * updateDataBitmap is called, and until then picks are stored but never rendered.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.BlendGroupAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectChildAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.GalleriesAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.ImageAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.EffectCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.GalleryCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Blend tool panel. effectCurrent holds the selected blend, whether from the built-in list or the
 * gallery. processConfig pushes it to imgMain as a single "Blend" filter.
 */
public class BlendComponent extends BaseComponent implements EffectCallback, GalleryCallback {
    private ImageGLSurfaceView imgMain;
    private View view;
    private TextView lblProcess;
    private ImageView imgCollapseBlend, imgCollapseGallery, imgGallerySelect, imgArrow;
    private RecyclerView rcvEffectGroup, rcvTexture, rcvBlendGroup, rcvGalleries, rcvPhotosSelected;
    private CustomSeekBar sekProcessTexture;
    private LinearLayout lnlOpenGallery, lnlChangeGallery;
    private RelativeLayout relBlend, relGallery;

    /**
     * True while relGallery is meant to be open in full-edit mode. onActionGallery flips it,
     * onCollapseGallery clears it, and isGalleryExpand reports it.
     */
    private boolean isOpen;
    private TextView lblBucket;

    private static final String TAG = BlendComponent.class.getName();
    private AppCompatActivity activity;
    /**
     * The blend being edited. It is null until the first pick and is afterwards only replaced,
     * never set back to null, so type and strength survive from one pick to the next.
     */
    private Effect effectCurrent;
    private GalleriesAdapter galleriesAdapter;
    private ImageAdapter imageAdapter;
    private MESMediaStoreViewModel mediaStoreViewModel;

    /**
     * Adapter of the built-in blends. chooseImage asks it to drop its current selection when a
     * gallery photo takes over.
     */
    private EffectChildAdapter blendAdapter;
    /**
     * Host callback used for onEditFull. When it is null, onActionGallery leaves isOpen unchanged
     * and onCollapseGallery does nothing at all.
     */
    private ComponentCallback callback;

    public BlendComponent(AppCompatActivity activity, ViewGroup rootView, ComponentCallback callback) {
        super(activity, rootView, callback);
    }

    /**
     * Only caches view references. initData reads several of these fields to size and wire them,
     * so it must run after this method.
     */
    @Override
    protected void initViews(View view) {
        rcvEffectGroup = view.findViewById(R.id.rcv_texture_group);
        rcvTexture = view.findViewById(R.id.rcv_texture);
        sekProcessTexture = view.findViewById(R.id.sek_process_texture);
        relGallery = view.findViewById(R.id.rel_gallery);
        rcvGalleries = view.findViewById(R.id.rcv_galleries);
        rcvPhotosSelected = view.findViewById(R.id.rcv_photos_selected);
        lblBucket = view.findViewById(R.id.lbl_bucket);
        imgArrow = view.findViewById(R.id.img_arrow);

        lnlChangeGallery = view.findViewById(R.id.lnl_change_gallery);
        lnlOpenGallery = view.findViewById(R.id.lnl_open_gallery);
        relBlend = view.findViewById(R.id.rel_blend);
        rcvBlendGroup = view.findViewById(R.id.rcv_blend_group);
        imgCollapseGallery = view.findViewById(R.id.img_collapse_gallery);
        imgGallerySelect = view.findViewById(R.id.img_gallery_select);
        imgCollapseBlend = view.findViewById(R.id.img_collapse_blend);
        lblProcess = view.findViewById(R.id.lbl_process);

        this.view = view;
    }

    /**
     * Sizes items from the screen width. One item is a seventh of the width, and the open-gallery
     * button and the selected-photo box are 1.3 times that. For example, a 1080 px screen gives
     * 154 px items and 200 px boxes (154 × 1.3 = 200.2, truncated).
     */
    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int sizeItem = displayMetrics.widthPixels / 7;
        int sizeItemBlend = (int) (sizeItem * 1.3f);

        lnlOpenGallery.getLayoutParams().width = sizeItemBlend;
        lnlOpenGallery.getLayoutParams().height = sizeItemBlend;

        relBlend.getLayoutParams().width = sizeItemBlend;
        relBlend.getLayoutParams().height = sizeItemBlend;

        // Wires the type lists, the built-in blends and the gallery, in that order. The gallery
        // step also starts the first image load.
        initTextureGroup(activity);
        initBlend(activity, sizeItem);
        initDataGallery(activity, displayMetrics.widthPixels);
    }

    /**
     * Sets up a vertical bucket list and a five-column photo grid whose cells are a fifth of the
     * screen width. It then observes the view model: each new image list hides the bucket list,
     * resets the arrow to point down and refills the grid, while each new bucket list refills the
     * bucket adapter.
     */
    private void initDataGallery(AppCompatActivity activity, int widthScreen) {
        galleriesAdapter = new GalleriesAdapter(activity, new ArrayList<>());
        galleriesAdapter.setCallback(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcvGalleries.setLayoutManager(linearLayoutManager);
        rcvGalleries.setNestedScrollingEnabled(true);
        rcvGalleries.setHasFixedSize(true);
        rcvGalleries.setAdapter(galleriesAdapter);

        /** photo **/
        int size = widthScreen / 5;

        imageAdapter = new ImageAdapter(activity, size, new ArrayList<>());
        imageAdapter.setCallback(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);

        rcvPhotosSelected.setLayoutManager(gridLayoutManager);
        rcvPhotosSelected.setNestedScrollingEnabled(true);
        rcvPhotosSelected.setHasFixedSize(true);
        rcvPhotosSelected.setAdapter(imageAdapter);

        mediaStoreViewModel = new MESMediaStoreViewModel(activity.getApplication());
        mediaStoreViewModel.getImages().observe(activity, images -> {
            AniUtil.hideViewVerticalBottom(rcvGalleries, null);
            imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp);
            imageAdapter.updateData(images);
        });

        mediaStoreViewModel.getGalleries().observe(activity, galleries -> galleriesAdapter.updateData(galleries));
        // Starts the first load with a null bucket id, unlike chooseBucket, which passes a chosen
        // bucket's id.
        mediaStoreViewModel.loadImages(null);
    }

    /**
     * Toggles the bucket list according to its current visibility, pairing the up arrow with
     * showing it and the down arrow with hiding it. The image observer also forces the down state
     * whenever a new image list arrives.
     */
    private void changeGallery() {
        if (rcvGalleries.getVisibility() != View.VISIBLE) {
            imgArrow.setImageResource(R.drawable.ic_arrow_up_white_24dp);
            AniUtil.runViewVerticalTop(rcvGalleries, null);
        } else {
            imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp);
            AniUtil.hideViewVerticalBottom(rcvGalleries, null);
        }
    }

    /**
     * One BlendGroupAdapter instance serves both rcvEffectGroup and rcvBlendGroup with this as its
     * callback. Both lists therefore hold the same types, and a tap in either reaches
     * onTypeCallback, which scrolls both lists to the same index.
     */
    private void initTextureGroup(AppCompatActivity activity) {
        List<Effect> listType = EffectManager.getListTextureType();
        BlendGroupAdapter textureGroupAdapter = new BlendGroupAdapter(activity, listType, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvEffectGroup.setLayoutManager(linearLayoutManager);
        rcvEffectGroup.setAdapter(textureGroupAdapter);

        LinearLayoutManager blendGroupLayoutManager = new LinearLayoutManager(activity);
        blendGroupLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvBlendGroup.setLayoutManager(blendGroupLayoutManager);
        rcvBlendGroup.setAdapter(textureGroupAdapter);
    }

    /**
     * Built-in blend items are sized by sizeItem. A tap on one arrives in effectCallback.
     */
    private void initBlend(AppCompatActivity activity, int sizeItem) {
        List<Effect> listItem = EffectManager.getListBlend(activity);

        blendAdapter = new EffectChildAdapter(activity, sizeItem, listItem, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvTexture.setLayoutManager(linearLayoutManager);
        rcvTexture.setAdapter(blendAdapter);
    }

    /**
     * Registers the listeners. The seek bar applies changes live, and the other controls toggle
     * the bucket list, open or close the gallery panel, drop a chosen gallery photo, and collapse
     * the whole panel.
     */
    @Override
    protected void initAction() {
        sekProcessTexture.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when processConfig calls setProgress. Passing true makes
                // processConfig only refresh the label and filter, without setting the bar again
                // or changing visibility. The null check ignores moves made before any blend is
                // chosen.
                if (effectCurrent != null) {
                    effectCurrent.setProcess(progress);
                    processConfig(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        lnlChangeGallery.setOnClickListener(v -> changeGallery());

        lnlOpenGallery.setOnClickListener(view -> onActionGallery());

        imgCollapseGallery.setOnClickListener(view -> onActionGallery());

        relBlend.setOnClickListener(view -> onDeleteBlendGallery());

        imgCollapseBlend.setOnClickListener(view -> onCollapseBlend());
    }

    /**
     * Hides the whole blend panel, not just the gallery.
     */
    private void onCollapseBlend() {
        AniUtil.hideViewVerticalBottom(view, null);
    }

    /**
     * Swaps the selected-photo box back to the open-gallery button and replaces effectCurrent with
     * a new Effect that keeps only type and strength. No path is set, so processConfig takes its
     * no-path branch when a new Effect's path is null. Nothing happens while imgMain is null.
     */
    private void onDeleteBlendGallery() {
        if (imgMain != null) {
            relBlend.setVisibility(View.GONE);
            lnlOpenGallery.setVisibility(View.VISIBLE);
            Effect effect = new Effect();
            if (effectCurrent != null) {
                effect.setType(effectCurrent.getType());
                effect.setProcess(effectCurrent.getProcess());
            }
            effectCurrent = effect;
            processConfig(false);
        }
    }

    /**
     * Flips isOpen, reports it to the host through onEditFull, then animates relGallery in or out
     * to match. The animation follows isOpen even when callback is null and the flag was not
     * flipped.
     */
    private void onActionGallery() {
        if (callback != null) {
            isOpen = !isOpen;
            Log.e(TAG, "initAction: " + isOpen);
            callback.onEditFull(isOpen, false);
        }
        if (isOpen) {
            AniUtil.runViewVerticalTop(relGallery, null);
        } else {
            AniUtil.hideViewVerticalBottom(relGallery, null);
        }
    }

    /**
     * Close path called from EffectComponent.hiddenViewChildEffect. Unlike onActionGallery, it
     * always ends in the closed state, but only when a callback is set.
     */
    public void onCollapseGallery() {
        if (callback != null) {
            isOpen = false;
            callback.onEditFull(false, false);
            AniUtil.hideViewVerticalBottom(relGallery, null);
        }
    }

    /**
     * EffectComponent reads this to decide whether a hide request should close the gallery first
     * instead of the whole panel.
     */
    public boolean isGalleryExpand() {
        return isOpen;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Only keeps the render view; uri and stvMain are ignored. The current blend is not reapplied
     * here, so it only takes effect on the next pick or seek move.
     */
    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
    }

    private void processConfig(boolean onProcess) {
        if (imgMain != null && effectCurrent != null) {
            String config = String.format("%s %s %s %s", " @krblend", effectCurrent.getType(), effectCurrent.getPath(), effectCurrent.getProcess());
            ConfigFilter configFilter = new ConfigFilter("Blend", "blend", config, R.drawable.ic_blend);
            if (effectCurrent.getPath() != null) {
                if (!onProcess) {
                    lblProcess.setVisibility(View.VISIBLE);
                    sekProcessTexture.setVisibility(View.VISIBLE);
                    sekProcessTexture.setProgress(effectCurrent.getProcess());
                }
                lblProcess.setText(String.valueOf(effectCurrent.getProcess()));
                imgMain.setFilterWithConfig(configFilter.getKey(), configFilter);
            } else {
                lblProcess.setVisibility(View.INVISIBLE);
                sekProcessTexture.setVisibility(View.INVISIBLE);
                imgMain.removeConfig(configFilter.getKey());
            }
        }
    }

    /**
     * Centres the picked index in the first list, and in the second list only when that list is
     * visible. With no effectCurrent there is nothing to hold the type, so it is not stored.
     */
    @Override
    public void onTypeCallback(int index, String type) {
        AniUtil.scrollToCenter(index, rcvEffectGroup);
        if (rcvBlendGroup.getVisibility() == View.VISIBLE) {
            AniUtil.scrollToCenter(index, rcvBlendGroup);
        }
        if (effectCurrent != null) {
            effectCurrent.setType(type);
            processConfig(false);
        }
    }

    /**
     * The tapped Effect object itself is changed and kept, so later seek moves write into it. It
     * inherits the previous type and strength only when a type was already set, so the first pick
     * keeps its own values. A built-in pick also replaces any gallery photo by swapping the photo
     * box back for the open-gallery button.
     */
    @Override
    public void effectCallback(Effect effect) {
        if (effectCurrent != null && effectCurrent.getType() != null) {
            effect.setType(effectCurrent.getType());
            effect.setProcess(effectCurrent.getProcess());
        }

        relBlend.setVisibility(View.GONE);
        lnlOpenGallery.setVisibility(View.VISIBLE);

        effectCurrent = effect;
        processConfig(false);
    }

    @Override
    public void onGroupCallback(int index, String path) {

    }

    /**
     * Reloads the grid from the chosen bucket. The image observer then hides the bucket list
     * again.
     */
    @Override
    public void chooseBucket(MESGallery bucket) {
        mediaStoreViewModel.loadImages(bucket.getId());
        lblBucket.setText(bucket.getDisplayName());
    }

    /**
     * Requests the photo as a 600 by 600 bitmap, saves it to a temporary file, and builds a
     * Gallery effect that gets that path twice and a strength of 50. The previous type and
     * strength overwrite these values when a blend already exists.
     */
    @Override
    public void chooseImage(MESImage image) {
        if (image != null) {
            Glide.with(activity)
                    .asBitmap()
                    .load(image.getContentUri())
                    .into(new CustomTarget<Bitmap>(600, 600) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            String path = FileUtil.saveImageTempHasGlide(activity, resource, false);
                            Effect effect = new Effect("Gallery", path, path, 50);

                            if (effectCurrent != null) {
                                effect.setType(effectCurrent.getType());
                                effect.setProcess(effectCurrent.getProcess());
                            }
                            effectCurrent = effect;

                            // The built-in selection is cleared and the preview box shown only
                            // when blendAdapter exists, but processConfig runs either way.
                            if (blendAdapter != null) {
                                blendAdapter.removeEffectCurrent();
                                // INVISIBLE keeps the button's space while the box is shown,
                                // whereas the reverse swaps hide the box with GONE.
                                lnlOpenGallery.setVisibility(View.INVISIBLE);
                                relBlend.setVisibility(View.VISIBLE);

                                imgGallerySelect.setImageBitmap(resource);
                            }
                            processConfig(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Only logs. The Blend filter on imgMain is left as it is.
     */
    @Override
    public void resetConfigEffect(Map<String, Boolean> mapEffect) {
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_blend;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }
}
