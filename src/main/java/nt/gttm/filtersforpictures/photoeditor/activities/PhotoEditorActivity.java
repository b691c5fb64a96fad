/*
 * Drives the editor screen. The intent's Uri is loaded through Glide into the GL image view, and
 * fitPhoto gives that view and the sticker layer one size inside the edit area. ToolManager builds
 * the tool components, whose panels are stacked in frTool. Tool bar taps come back through
 * chooseTool, which either starts the crop screen or hands the current Uri and views to
 * ToolManager. Components report full-screen changes through onEditFull, and history rows toggle
 * configs through onChooseMapConfig.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.LinkedHashMap;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.HistoryAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.ToolMainAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.ToolManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ConfigCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.EffectComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.FilterComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.SquareComponent;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor. Shows the photo (intent data) with the sticker layer over it and the square
 * background under it, the tool panels over the tool bar, the history of applied configs, and
 * saves the composed result.
 */
public class PhotoEditorActivity extends BaseActivity implements ComponentCallback, ToolCallback, ConfigCallback {

    /**
     * Matched in onActivityResult only after FilterComponent.REQUEST_MANAGER_FILTER has been
     * checked, so it must differ from that code or crop results would go to the filter branch.
     */
    private static final int REQUEST_CROP = 222;
    /** Longest side the photo is loaded at; a smaller photo keeps its size. */
    private static final int SIZE_PHOTO = 1600;

    private RelativeLayout relMain;
    /**
     * Square background; saveImage uses its bounds as the output frame when the square tool has a
     * config.
     */
    private PhotoSave imgPhotoSave;
    private ImageGLSurfaceView imgMain;
    /**
     * fitPhoto gives it the same size as imgMain, so sticker positions line up with the photo.
     */
    private StickerView stvMain;
    private FrameLayout frTool;
    private RecyclerView rcvToolMain;
    private RecyclerView rcvHistory;
    private TextView lblBack, lblHistory, lblSave;

    private ToolManager toolManager;
    private ToolMainAdapter toolMainAdapter;
    private HistoryAdapter historyAdapter;
    private Uri uriCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        relMain = findViewById(R.id.rel_main);
        imgPhotoSave = findViewById(R.id.img_photo_save);
        imgMain = findViewById(R.id.img_main);
        stvMain = findViewById(R.id.stv_main);
        frTool = findViewById(R.id.fr_tool);
        rcvToolMain = findViewById(R.id.rcv_tool_main);
        rcvHistory = findViewById(R.id.rcv_history);
        lblBack = findViewById(R.id.lbl_back);
        lblHistory = findViewById(R.id.lbl_history);
        lblSave = findViewById(R.id.lbl_save);
    }

    @Override
    protected void initData() {
        uriCurrent = getIntent().getData();
        loadPhoto();

        // The components inflate their views unattached; they all go into the tool area, stacked
        // at its bottom over the tool bar.
        toolManager = new ToolManager(this, frTool, this);
        // Tools without a component are skipped; each panel is added to frTool in tool order, so
        // later panels are drawn over earlier ones.
        for (ToolEdit tool : toolManager.getToolsMain()) {
            if (tool.getComponent() != null) {
                View view = tool.getComponent().getView();
                ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.BOTTOM;
                frTool.addView(view);
                tool.getComponent().initSquare(relMain, imgPhotoSave);
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A fifth of the screen width goes to the tool bar adapter; on a 1080-pixel-wide screen
        // that is 216.
        toolMainAdapter = new ToolMainAdapter(this, metrics.widthPixels / 5, toolManager.getToolsMain(), this);
        rcvToolMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvToolMain.setAdapter(toolMainAdapter);

        historyAdapter = new HistoryAdapter(this, this);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        rcvHistory.setAdapter(historyAdapter);

        toolMainAdapter.initFilterDefault();
    }

    @Override
    protected void initAction() {
        lblBack.setOnClickListener(v -> onBackPressed());
        lblHistory.setOnClickListener(v -> showHistory(rcvHistory.getVisibility() != View.VISIBLE));
        lblSave.setOnClickListener(v -> saveImage());
    }

    @Override
    public String getActionBarTitle() {
        // Null makes BaseActivity hide the action bar, so hasBack is never read.
        return null;
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    /**
     * Loads uriCurrent into the image view and fits the image view and the sticker layer to it.
     * Disk and memory caches are skipped because a new crop may reuse the same file.
     */
    private void loadPhoto() {
        // The square tool reads the photo's Uri from the image view.
        imgMain.setUriOrigin(uriCurrent);
        Glide.with(this)
                .asBitmap()
                .load(uriCurrent)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .into(new CustomTarget<Bitmap>(SIZE_PHOTO, SIZE_PHOTO) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imgMain.setImageBitmap(resource);
                        fitPhoto(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Sizes the image view and the sticker layer to the photo fitted into the edit area, once
     * the edit area has a size.
     */
    private void fitPhoto(Bitmap bitmap) {
        // Before the first layout relMain has no size; the fit waits for the next layout pass and
        // runs again from there.
        if (relMain.getWidth() == 0 || relMain.getHeight() == 0) {
            relMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    relMain.removeOnLayoutChangeListener(this);
                    fitPhoto(bitmap);
                }
            });
            return;
        }
        // The smaller ratio fits the whole photo and also enlarges small ones; e.g. an area of
        // 1080 x 1500 and a bitmap of 1600 x 1200 give min(0.675, 1.25) = 0.675, so the views
        // become 1080 x 810.
        float scale = Math.min((float) relMain.getWidth() / bitmap.getWidth(),
                (float) relMain.getHeight() / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // Changing the params fields does not trigger a layout by itself, which is why both views
        // are refreshed below.
        imgMain.getLayoutParams().width = width;
        imgMain.getLayoutParams().height = height;
        stvMain.getLayoutParams().width = width;
        stvMain.getLayoutParams().height = height;
        imgMain.refreshImage();
        stvMain.requestLayout();
    }

    private void showHistory(boolean show) {
        if (show) {
            // A copy: the adapter writes rows back into its map, and a row may be older than the
            // config the image view holds now. Toggles reach the image view through
            // onChooseMapConfig.
            historyAdapter.updateData(new LinkedHashMap<>(imgMain.getMapConfig()));
        }
        // Hiding leaves the adapter's data untouched; the next show replaces it with a fresh copy.
        rcvHistory.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void chooseTool(int position, ToolEdit toolEdit) {
        // Crop runs in its own screen and returns early, so ToolManager is not updated; the result
        // comes back in onActivityResult.
        if (ToolManager.KEY_CROP.equals(toolEdit.getKey())) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("KEY_PATH_EDIT", uriCurrent);
            startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        // Full-screen tools hide and lock the tool bar before ToolManager fills their panel.
        if (toolEdit.isFull()) {
            onEditFull(true, false);
        }
        toolManager.updateDataBitmap(toolEdit.getKey(), uriCurrent, imgMain, stvMain);
        // Text and sticker panels start below the screen and slide up.
        if (toolEdit.isNewLayout()) {
            AniUtil.runViewVerticalTop(toolEdit.getComponent().getView(), null);
        }
    }

    @Override
    public void onEditFull(boolean isImageFull, boolean isChangeProport) {
        // The tool bar is hidden and locked while a full-screen tool is open, and both are undone
        // on the way out.
        rcvToolMain.setVisibility(isImageFull ? View.GONE : View.VISIBLE);
        toolMainAdapter.lockTool(isImageFull);
        // Leaving the square tool reopens the tool that was highlighted before it.
        if (!isImageFull && isChangeProport) {
            toolMainAdapter.revertPosition();
        }
    }

    @Override
    public void onChooseMapConfig(ConfigFilter filter) {
        // The "Reset all" row has no key and switches every config.
        if (filter.getKey() == null) {
            // Walks the image view's live map, so every config present now is switched, including
            // any added after the history copy was taken.
            for (String key : imgMain.getMapConfig().keySet()) {
                imgMain.setSelectConfig(key, filter.isSelect());
            }
        } else {
            imgMain.setSelectConfig(filter.getKey(), filter.isSelect());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == FilterComponent.REQUEST_MANAGER_FILTER) {
            FilterComponent filterComponent = findComponent(FilterComponent.class);
            filterComponent.refreshFilter();
        } else if (requestCode == REQUEST_CROP && data != null && data.getData() != null) {
            uriCurrent = data.getData();
            loadPhoto();
            toolMainAdapter.revertPosition();
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes one layer: the open effect sub-panel first, then the expanded square
        // gallery, and only then the screen itself. The back label also comes here.
        EffectComponent effectComponent = findComponent(EffectComponent.class);
        SquareComponent squareComponent = findComponent(SquareComponent.class);
        if (effectComponent.isVisible()) {
            effectComponent.hiddenViewChildEffect();
        } else if (squareComponent.isGalleryExpand()) {
            squareComponent.onActionGallery();
        } else {
            super.onBackPressed();
        }
    }

    private <T extends BaseComponent> T findComponent(Class<T> type) {
        for (ToolEdit tool : toolManager.getToolsMain()) {
            // isInstance is false for tools with no component, so those never match; the first
            // match wins.
            if (type.isInstance(tool.getComponent())) {
                return type.cast(tool.getComponent());
            }
        }
        return null;
    }

    /**
     * Draws the square background (when the square tool has one), the photo at its own
     * resolution, then the stickers and texts, all scaled from screen to photo pixels, saves the
     * result and opens it in the preview.
     */
    private void saveImage() {
        Bitmap photo = imgMain.getImageBitmap();
        if (photo == null) {
            return;
        }
        // With a square config the output covers the whole background; without one it is just the
        // photo area.
        View frame = findComponent(SquareComponent.class).hasConfig() ? imgPhotoSave : imgMain;
        // Screen-to-photo ratio taken from the width; e.g. a 1600 x 1200 photo shown at 1080 x 810
        // gives 1.4815, so a 1080 x 1080 square frame is saved as 1600 x 1600.
        float scale = (float) photo.getWidth() / imgMain.getWidth();
        Bitmap result = Bitmap.createBitmap(Math.round(frame.getWidth() * scale),
                Math.round(frame.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scaling the canvas lets everything below draw in view coordinates and land on photo
        // pixels.
        canvas.scale(scale, scale);
        // Drawn first so the photo and stickers cover it.
        if (frame == imgPhotoSave) {
            imgPhotoSave.draw(canvas);
        }
        // getLeft and getTop are parent-relative, so subtracting the frame's offset places the
        // photo where it sits inside the frame; when the frame is imgMain this is (0, 0, width,
        // height).
        RectF rectPhoto = new RectF(imgMain.getLeft(), imgMain.getTop(), imgMain.getRight(), imgMain.getBottom());
        rectPhoto.offset(-frame.getLeft(), -frame.getTop());
        // The bitmap itself is drawn at full resolution, and bitmap filtering smooths its scaling
        // into the rectangle.
        canvas.drawBitmap(photo, null, rectPhoto, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Moves the origin to the sticker layer's offset inside the frame so its own draw lands
        // over the photo; drawn last, stickers and texts stay on top.
        canvas.translate(stvMain.getLeft() - frame.getLeft(), stvMain.getTop() - frame.getTop());
        stvMain.draw(canvas);

        Uri uri = FileUtil.saveImage(this, result);
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }
}
