/*
 * Builds a tabbed sticker picker. Eight asset folders are passed to Utils.addStickerFile to fill a
 * list, the list feeds a ViewPager, and each tab gets its category icon. Picking a sticker loads
 * its image with Glide, adds it to the shared StickerView, and slides the panel away. The
 * StickerView arrives through updateDataBitmap, which also installs the sticker tools and a touch
 * listener, and choices made before then are dropped. initData stores the activity that the
 * loading and tool setup use.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.StickerPageAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.StickerCallback;
import nt.gttm.filtersforpictures.photoeditor.models.StickerAcc;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.utils.Utils;
import nt.sticker.DrawableSticker;
import nt.sticker.Sticker;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

import org.wysaid.view.ImageGLSurfaceView;

public class StickersComponent extends BaseComponent implements StickerCallback {
    private static final String TAG = StickersComponent.class.getName();
    private ImageView imgScroll;
    private ViewPager vpStickers;
    private TabLayout tabStickers;
    private StickerView stvMain;
    private View view;
    private ComponentCallback callback;
    /**
     * Set in initData; Glide loading, resource lookup and tool switching all depend on it.
     */
    private Activity activity;

    public StickersComponent(AppCompatActivity activity, ViewGroup parentView, ComponentCallback callback) {
        super(activity, parentView, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_stickers;
    }

    @Override
    protected void initViews(View view) {
        this.imgScroll = view.findViewById(R.id.img_scroll);
        this.vpStickers = view.findViewById(R.id.vp_sticker);
        this.tabStickers = view.findViewById(R.id.tab_stickers);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        //size display
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The order of the addStickerFile calls sets the order of pages and tabs.
        ArrayList<StickerAcc> stickerAccList = new ArrayList<>();
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Emoji", "emoji", R.drawable.ic_stickers_emoji);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Golden", "golden", R.drawable.ic_golden);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Neon", "neon", R.drawable.ic_neon);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Foto", "foto", R.drawable.ic_stickers_foto);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Activity", "activity", R.drawable.ic_stickers_activity);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Meme", "meme", R.drawable.ic_stickers_meme);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Summer", "summer", R.drawable.ic_stickers_summer);
        Utils.addStickerFile(activity.getAssets(), stickerAccList, "Symbols", "symbols", R.drawable.ic_stickers_symbol);
        // Four stickers fit across the screen width, so 1080 px gives 270 px each.
        int widthSticker = metrics.widthPixels / 4;
        StickerPageAdapter stickerPageAdapter = new StickerPageAdapter(activity, activity.getSupportFragmentManager(), stickerAccList, widthSticker, this);
        vpStickers.setAdapter(stickerPageAdapter);
        // Creates one tab per adapter page, so it must run before setIconTabDefault looks up tabs
        // by index.
        tabStickers.setupWithViewPager(vpStickers);
        // Keeps the selected tab in step as pages are swiped.
        vpStickers.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabStickers));
        setIconTabDefault(stickerAccList);
        // Starts the panel hidden, using the screen height as the distance to move it.
        AniUtil.hideViewVerticalBottom(view, metrics.heightPixels, null);
    }

    private void initToolSticker() {
        stvMain.setToolSticker(activity);
        // The check keeps repeated updateDataBitmap calls from replacing a listener that is
        // already set on the shared StickerView.
        if (!stvMain.hasStickerOperationListener()) {
            stvMain.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(Sticker sticker) {

                }

                @Override
                public void onStickerClicked(Sticker sticker) {

                }

                @Override
                public void onStickerDeleted(Sticker sticker) {

                }

                @Override
                public void onStickerDragFinished(Sticker sticker) {

                }

                @Override
                public void onStickerZoomFinished(Sticker sticker) {

                }

                @Override
                public void onStickerFlipped(Sticker sticker) {

                }

                @Override
                public void onStickerDoubleTapped(Sticker sticker) {
                }

                @Override
                public void onStickerTouchedDown(Sticker sticker) {
                    // Touching a text sticker switches the view to its text toolset, and any other
                    // sticker brings back the sticker toolset.
                    if (sticker instanceof TextSticker) {
                        stvMain.setToolText(activity);
                    } else {
                        stvMain.setToolSticker(activity);
                    }
                }
            });
        }
    }

    private void setIconTabDefault(List<StickerAcc> stickerAccList) {
        for (int i = 0; i < stickerAccList.size(); i++) {
            // Assumes there is a tab for every list entry at the same index, which holds when the
            // adapter has one page per StickerAcc.
            tabStickers.getTabAt(i).setIcon(stickerAccList.get(i).getIdIcon());
        }
    }

    @Override
    protected void initAction() {
        imgScroll.setOnClickListener(view -> hide());
    }

    private void hide() {
        AniUtil.hideViewVerticalBottom(view, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDataBitmap(Uri uriImage, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.stvMain = stvMain;
        initToolSticker();
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    /**
     * The panel hides at once, while the image is still loading in the background.
     */
    @Override
    public void chooseSticker(String path) {
        processChooseSticker(path);
        hide();
    }

    private void processChooseSticker(String path) {
        // Without a StickerView, because updateDataBitmap has not run yet, or without a path, the
        // choice is ignored.
        if (stvMain != null && path != null){
            Glide.with(activity)
                    .asBitmap()
                    .load(path) // setup image data
                    .skipMemoryCache(false) // when load done, auto add into memory cache
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Glide delivers the bitmap on the main thread. It is wrapped with the
                            // activity's resources so that it scales for the screen density.
                            Drawable drawable = new BitmapDrawable(activity.getResources(), resource);
                            stvMain.addSticker(new DrawableSticker(drawable));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }

    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
        // Only logs; stickers already added stay on the StickerView.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
