/*
 * Builds the horizontal filter strip and its group tabs, applies the chosen filter to the shared
 * ImageGLSurfaceView, and lets a seek bar scale its intensity. updateDataBitmap loads a small copy
 * of the image. initDataFilter turns the stored effects into a flat list with a placeholder item
 * before each group, and ProcessBitmapThumbnail then renders each filter's thumbnail on a worker
 * thread. The strip and the tabs follow each other: scrolling the strip selects the tab of the
 * first visible item, and tapping a tab scrolls the strip. isScrolling keeps these two from
 * fighting, and filter choices are ignored until updateDataBitmap has supplied imgMain.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.activities.FilterManagerActivity;
import nt.gttm.filtersforpictures.photoeditor.adapters.FilterAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.FilterGroupAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectDBManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.FilterCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar;
import nt.sticker.StickerView;

import org.wysaid.common.SharedContext;
import org.wysaid.models.ConfigFilter;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class FilterComponent extends BaseComponent implements FilterCallback {

    private static final String TAG = FilterComponent.class.getName();
    /**
     * Request code passed with startActivityForResult when opening FilterManagerActivity, so the
     * returned result can be matched to this request.
     */
    public static final int REQUEST_MANAGER_FILTER = 111;
    private View view;

    private Activity activity;
    private FilterAdapter filterAdapter;
    private FilterGroupAdapter filterGroupAdapter;
    private ImageGLSurfaceView imgMain;
    private ComponentCallback callback;

    private RecyclerView rcvFilter;
    private RecyclerView rcvFilterGroup;
    private CustomSeekBar sekProcessFilter;
    private TextView lblProcess;
    private LinearLayoutManager managerFilter;

    /**
     * True while a strip scroll started by a tab tap is still moving; onScrolledFilter skips tab
     * syncing then, and the IDLE scroll state clears it.
     */
    private boolean isScrolling;
    /**
     * True only while a filter with a non-empty config is applied; seek bar intensity changes are
     * dropped while it is false.
     */
    private boolean active;
    /**
     * Downscaled copy of the current image from Glide, used as the NONE thumbnail and as the input
     * for every filter thumbnail.
     */
    private Bitmap bmResource;
    /**
     * Group names in first-seen order, shared by the tab adapter and the filter adapter so both
     * use the same groups.
     */
    private List<String> headers;
    /**
     * Last loaded image Uri, so passing the same image again does not rebuild the list.
     */
    private Uri uriOld;


    public FilterComponent(AppCompatActivity activity, ViewGroup container, ComponentCallback callback) {
        super(activity, container, callback);
    }

    @Override
    protected void initViews(View rootView) {
        rcvFilter = rootView.findViewById(R.id.rcv_filter);
        rcvFilterGroup = rootView.findViewById(R.id.rcv_filter_group);
        sekProcessFilter = rootView.findViewById(R.id.sek_process_filter);
        lblProcess = rootView.findViewById(R.id.lbl_process);
        view = rootView;
    }

    /**
     * Uses rcvFilter and rcvFilterGroup, so initViews must have bound them first. Thumbnail cells
     * are a seventh of the screen width: a 1080 px display gives 1080 / 7 = 154 px by integer
     * division. Both adapters start empty and are filled once a bitmap arrives.
     */
    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // init adapter and listener
        filterAdapter = new FilterAdapter(this.activity, width / 7, new ArrayList<>(), this);
        managerFilter = new LinearLayoutManager(activity);
        managerFilter.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvFilter.setLayoutManager(managerFilter);
        rcvFilter.setAdapter(filterAdapter);
        initFilterGroup(activity, new ArrayList<>());
    }

    /**
     * init data filter
     */
    private void initDataFilter(boolean refresh) {
        // The refresh flag is only logged, so a first load and a refresh build the list the same
        // way; if the database returns null, nothing is updated.
        Log.e(TAG, "initDataFilter: " + refresh);
        List<Effect> effectList = EffectDBManager.getInstance().getEffectFilter(true);
        List<Effect> effects = new ArrayList<>();
        if (effectList != null) {
            Effect defaultEffect = new Effect();
            defaultEffect.setName("NONE");
            defaultEffect.setGroupName("NONE");
            defaultEffect.setFilter("");
            defaultEffect.setBitmapThumbnail(bmResource);
            defaultEffect.setSelected(true);
            // The NONE entry goes first with an empty filter string, so filterCallback treats it
            // as removing the filter, and its thumbnail is the unfiltered bitmap.
            effectList.add(0, defaultEffect);

            // create header
            LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
            // Inserts a blank Effect as a header placeholder before the first item of each new
            // group name. For example, NONE, then a1 and a2 in group W, then b1 in group C give
            // header, NONE, header, a1, a2, header, b1. A group that reappears after another group
            // gets no second header.
            for (Effect item : effectList) {
                Boolean isAdd = map.get(item.getGroupName());
                if (isAdd == null || !isAdd) {
                    map.put(item.getGroupName(), true);
                    effects.add(new Effect());
                }
                effects.add(item);
            }

            // add empty item
            effects.add(new Effect());
            // add item manager filter
            Effect itemManager = new Effect();
            itemManager.setName("Manager");
            itemManager.setSetting(true);
            effects.add(itemManager);

            // set adapter
            headers = new ArrayList<>(map.keySet());
            filterGroupAdapter.updateData(headers);
            filterAdapter.updateData(effects, headers);
            // Started after the adapter holds the list, because the task reads the adapter's list
            // and sets bitmaps on those same Effect objects.
            new ProcessBitmapThumbnail().execute(bmResource);
        }
    }

    /**
     * re-render data = bitmap
     */
    public void refreshFilter() {
        if (bmResource != null) {
            // Runs only once a bitmap has loaded; posting to rcvFilter queues the rebuild on the
            // UI thread after pending work instead of running it inline.
            rcvFilter.post(() -> initDataFilter(true));
        }
    }

    private void initFilterGroup(Context context, List<String> headers) {
        filterGroupAdapter = new FilterGroupAdapter(context, headers, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvFilterGroup.setLayoutManager(layoutManager);
        rcvFilterGroup.setAdapter(filterGroupAdapter);
    }

    @Override
    protected void initAction() {
        // Manual scrolling of the strip keeps the group tabs in sync through onScrolledFilter.
        rcvFilter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 1
                        Log.i(TAG, "Scrolling now");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 2
                        Log.i(TAG, "Scroll Settling");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 0
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledFilter();
            }
        });

        // add listener seek bar
        sekProcessFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress calls, which is why the resets clear
                // active before setting the progress.
                onProcessFilterIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void onProcessFilterIntensity(int progress) {
        if (active) {
            // Progress is divided by 100, so 80 gives intensity 0.8, while the label shows the raw
            // progress.
            imgMain.setFilterIntensityForIndex(progress / 100f);
            lblProcess.setText(String.valueOf(progress));
        }
    }


    /**
     * process when scrolling recyclerview filter
     */
    private void onScrolledFilter() {
        // Tab sync uses the group of the first visible item; a negative tab position means no tab
        // matched, and nothing is centered.
        if (!isScrolling) {
            int firstItem = managerFilter.findFirstVisibleItemPosition();
            String header = filterAdapter.groupName(firstItem);
            filterGroupAdapter.updateGroupSelected(header);
            // scroll to position group
            int position = filterGroupAdapter.getPositionSelected();
            if (position >= 0) {
                AniUtil.scrollToCenter(position, rcvFilterGroup);
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onGroupCallback(int position, String nameGroup) {
        // Jumps the strip to the group's first item. isScrolling records whether that scroll will
        // actually move, so onScrolledFilter does not reselect tabs for groups passed on the way.
        // A negative position means the group is not in the list, and nothing moves.
        int positionFilter = filterAdapter.getPositionByHeader(nameGroup);
        if (positionFilter >= 0) {
            isScrolling = AniUtil.willScrollTo(positionFilter, rcvFilter);
            rcvFilter.smoothScrollToPosition(positionFilter);
            AniUtil.scrollToCenter(position, rcvFilterGroup);
        }
    }

    @Override
    public void filterCallback(Effect effect) {
        // Does nothing until updateDataBitmap has supplied imgMain and a callback has been set.
        if (imgMain != null && callback != null) {
            if (effect != null && effect.getFilter() != null && !effect.getFilter().equals("")) {
                // The first non-empty filter shows the seek bar and enables intensity; later
                // filters keep the current seek bar value.
                if (sekProcessFilter.getVisibility() != View.VISIBLE) {
                    sekProcessFilter.setVisibility(View.VISIBLE);
                    lblProcess.setVisibility(View.VISIBLE);
                    active = true;
                }
                ConfigFilter configFilter = new ConfigFilter("Filter", "filter", effect.getFilter(), R.drawable.ic_filter_white);
                imgMain.setFilterWithConfig(configFilter.getKey(), configFilter);
            } else {
                // A null or empty filter means NONE. active is cleared before setProgress(80), so
                // the resulting onProgressChanged leaves intensity alone. The seek bar then
                // returns to 80, and the "filter" config is removed from the image.
                active = false;
                sekProcessFilter.setVisibility(View.INVISIBLE);
                lblProcess.setVisibility(View.INVISIBLE);
                sekProcessFilter.setProgress(80);
                lblProcess.setText("80");
                imgMain.removeConfig("filter");
            }
        }
    }

    @Override
    public void onFilterManager() {
        Intent intent = new Intent(activity, FilterManagerActivity.class);
        activity.startActivityForResult(intent, REQUEST_MANAGER_FILTER);
    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
        // imgMain is refreshed on every call, but the filter list is rebuilt only for a new,
        // non-null Uri; the same Uri again keeps the current list and thumbnails.
        if (uri != null && !uri.equals(uriOld)) {
            uriOld = uri;
            // Glide decodes at a 240 x 320 target without its memory cache and delivers on the
            // main thread, where bmResource is stored and the list rebuilt.
            Glide.with(activity)
                    .asBitmap()
                    .load(uri)
                    .skipMemoryCache(true)
                    .into(new CustomTarget<Bitmap>(240, 320) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bmResource = resource;
                            initDataFilter(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
        // Acts only when the map has a non-null "filter" entry and initData has built the adapter.
        // It resets the seek bar and label as choosing NONE does and clears the adapter's
        // selection, but does not touch imgMain.
        if (filterAdapter != null && mapRemove.get("filter") != null) {
            active = false;
            sekProcessFilter.setVisibility(View.INVISIBLE);
            lblProcess.setVisibility(View.INVISIBLE);
            sekProcessFilter.setProgress(80);
            lblProcess.setText("80");
            filterAdapter.resetFilters();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_filter;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    /**
     * task process bitmap for thumbnail filter
     */
    private class ProcessBitmapThumbnail extends AsyncTask<Bitmap, Void, List<Effect>> {

        /**
         * Runs on a background thread over the adapter's own Effect objects and sets each rendered
         * thumbnail in place.
         */
        @Override
        protected List<Effect> doInBackground(Bitmap... bitmaps) {
            // CGE needs a current GL context on this worker thread. The handler and then the context
            // are released after the loop.
            SharedContext sharedContext = SharedContext.create();
            sharedContext.makeCurrent();
            Bitmap bmThumbnail = bitmaps[0];
            List<Effect> effectList = new ArrayList<>();
            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(bmThumbnail);
            int index = 0;
            // Items with a null filter are passed through without a thumbnail; the NONE entry has
            // an empty, non-null filter, so it is rendered too.
            for (Effect item : filterAdapter.getFilterList()) {
                if (item != null && item.getFilter() != null) {
                    imageHandler.setFilterWithConfig(item.getFilter());
                    imageHandler.processFilters();
                    item.setBitmapThumbnail(imageHandler.getResultBitmap());
                    // index counts only rendered items, so progress is published at the 1st, 6th,
                    // 11th and so on; each update redraws everything rendered so far.
                    if (index % 5 == 0) {
                        this.publishProgress();
                    }
                    index++;
                }
                effectList.add(item);
            }
            imageHandler.release();
            sharedContext.release();
            return effectList;
        }

        @Override protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread; the bitmaps are already set on the adapter's items, so a full
            // redraw shows them.
            filterAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(List<Effect> effects) {
            // Hands the complete list, in its original order, to the adapter once every thumbnail
            // is done.
            filterAdapter.updateDataThumbnail(effects);
        }
    }
}
