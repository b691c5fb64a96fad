/*
 * Drives the weather tool panel: a horizontal row of weather groups, a horizontal row of weather
 * items, a strength slider with its label, and the GL preview that the chosen overlay is blended
 * onto. Both rows come from one EffectManager group list. A group tap scrolls the item row to that
 * group's header, and manual scrolling highlights the group of the first visible item. Picking an
 * item stores it and calls processConfig, which builds a krblend config from the item's type, path
 * and slider value and applies it, or removes it when the path is null. Nothing is applied before
 * updateDataBitmap supplies the preview.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectChildAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectGroupAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.EffectCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class WeatherComponent extends BaseComponent implements EffectCallback {
    private static final String TAG = WeatherComponent.class.getName();

    private EffectChildAdapter effectChildAdapter;
    private EffectGroupAdapter weatherGroupsAdapter;

    private ImageView imgCollapseWeather;

    private CustomSeekBar sekProcessWeather;
    private TextView lblProcess;

    private RecyclerView rcvWeatherGroup;
    private RecyclerView rcvWeather;

    private LinearLayoutManager managerEffectChild;

    /**
     * Assigned only in updateDataBitmap. Until then, processConfig returns early and picks change
     * only the stored effect.
     */
    private ImageGLSurfaceView imgMain;

    /**
     * Set from willScrollTo when a group tap starts a smooth scroll, and reset only on
     * SCROLL_STATE_IDLE. While it is true, onScrolledFilter leaves the group highlight alone.
     */
    private boolean isScrolling;
    /**
     * The selected weather effect. It is shared by the slider listener, which writes its value,
     * and processConfig, which reads it.
     */
    private Effect weatherCurrent;
    private View view;

    public WeatherComponent(AppCompatActivity activity, ViewGroup parent, ComponentCallback callback) {
        super(activity, parent, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvWeatherGroup = view.findViewById(R.id.rcv_weather_group);
        rcvWeather = view.findViewById(R.id.rcv_weather);
        sekProcessWeather = view.findViewById(R.id.sek_process_weather);
        imgCollapseWeather = view.findViewById(R.id.img_collapse_weather);
        lblProcess = view.findViewById(R.id.lbl_process);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        initWeatherGroup(activity);
    }

    private void initWeatherGroup(AppCompatActivity activity) {
        List<Effect> listGroupWeather = EffectManager.getListGroupWeather();
        weatherGroupsAdapter = new EffectGroupAdapter(activity, listGroupWeather, this);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvWeatherGroup.setLayoutManager(manager);
        rcvWeatherGroup.setAdapter(weatherGroupsAdapter);
        initWeather(activity, listGroupWeather);
    }

    private void initWeather(AppCompatActivity activity, List<Effect> listGroup) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division gives each item a seventh of the screen width, for example 1080 / 7 =
        // 154 pixels.
        int itemWidth = metrics.widthPixels / 7;
        List<Effect> listEffect = EffectManager.getListEffect(activity, listGroup);

        effectChildAdapter = new EffectChildAdapter(activity, itemWidth, listEffect, this);
        managerEffectChild = new LinearLayoutManager(activity);
        managerEffectChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvWeather.setLayoutManager(managerEffectChild);
        rcvWeather.setAdapter(effectChildAdapter);
    }

    private void onScrolledFilter() {
        if (!isScrolling) {
            // The first visible item decides which group is highlighted in the group row.
            int position = managerEffectChild.findFirstVisibleItemPosition();
            String groupName = effectChildAdapter.groupName(position);
            Log.e(TAG, "onScrolledFilter: " + groupName);
            weatherGroupsAdapter.updateGroupSelected(groupName);
        }
    }

    @Override
    protected void initAction() {
        sekProcessWeather.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (weatherCurrent != null) {
                    // The value is written to the effect, and then the config is rebuilt with
                    // isProgress true, so the slider is not set again from inside its own
                    // listener.
                    weatherCurrent.setProcess(progress);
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

        imgCollapseWeather.setOnClickListener(view -> onCollapseWeather());

        rcvWeather.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only the idle state clears the flag, so user drags after a tap-driven
                        // scroll update the group highlight again.
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "Scrolling now");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.i(TAG, "Scroll Settling");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledFilter();
            }
        });
    }

    private void onCollapseWeather() {
        AniUtil.hideViewVerticalBottom(view, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_weather;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
    }

    private void processConfig(boolean isProgress) {
        if (imgMain == null || weatherCurrent == null) return;
        // The slider value goes straight to krblend, so 70 on the slider gives 70, with no two-way
        // mapping around 50. The string is built before the path is checked; in the null-path
        // branch only the config's key is used.
        String configString = String.format("%s %s %s %s", " @krblend", weatherCurrent.getType(), weatherCurrent.getPath(), weatherCurrent.getProcess());
        ConfigFilter config = new ConfigFilter("Weather", "weather", configString, R.drawable.ic_weather);
        if (weatherCurrent.getPath() != null) {
            // Only a new pick shows the controls and moves the slider. A slider move reaches here
            // with isProgress true and skips this block.
            if (!isProgress) {
                lblProcess.setVisibility(View.VISIBLE);
                sekProcessWeather.setVisibility(View.VISIBLE);
                sekProcessWeather.setProgress(weatherCurrent.getProcess());
            }
            lblProcess.setText(String.valueOf(weatherCurrent.getProcess()));
            imgMain.setFilterWithConfig(config.getKey(), config);
        } else {
            lblProcess.setVisibility(View.INVISIBLE);
            sekProcessWeather.setVisibility(View.INVISIBLE);
            // Removal uses the same ConfigFilter key as setFilterWithConfig above, so an item
            // without a path takes the weather overlay off the preview.
            imgMain.removeConfig(config.getKey());
        }
    }

    @Override
    public void onGroupCallback(int position, String name) {
        int groupPosition = effectChildAdapter.getPositionByHeader(name);
        if (groupPosition >= 0) {
            // The flag is stored before smoothScrollToPosition so that the onScrolled events this
            // scroll produces do not change the highlighted group.
            isScrolling = AniUtil.willScrollTo(groupPosition, rcvWeather);
            rcvWeather.smoothScrollToPosition(groupPosition);
            AniUtil.scrollToCenter(position, rcvWeatherGroup);
        }
    }

    @Override
    public void onTypeCallback(int position, String type) {

    }

    @Override
    public void effectCallback(Effect effect) {
        // If the previous pick had a type, its slider value carries over to the new pick.
        if (weatherCurrent != null && weatherCurrent.getType() != null) {
            effect.setProcess(weatherCurrent.getProcess());
        }
        weatherCurrent = effect;
        processConfig(false);
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemoveConfig) {
        // Only logs a message; the applied weather config and the selection are left unchanged.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
