/*
 * Drives the light-effect panel, which has a horizontal row of effect groups above a horizontal
 * row of single effects and a seek bar for intensity. Tapping a group scrolls the effect row to
 * that group's first item, and scrolling the effect row by hand highlights the group of the first
 * visible item. Choosing an effect or moving the seek bar turns lightCurrent into a config string
 * and applies it to the GL image view. Nothing is rendered until updateDataBitmap has supplied
 * that view.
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

public class LightComponent extends BaseComponent implements EffectCallback {
    private static final String TAG = LightComponent.class.getName();

    private RecyclerView rcvLightGroup;
    private RecyclerView rcvLight;
    private CustomSeekBar sekProcessLight;
    private ImageView imgCollapseLight;
    private EffectGroupAdapter lightGroupAdapter;
    private EffectChildAdapter effectChildAdapter;
    /**
     * The chosen effect, shared by the seek bar listener and effectCallback; while it is null,
     * seek bar moves and processConfig do nothing.
     */
    private Effect lightCurrent;
    private TextView lblProcess;
    private LinearLayoutManager managerEffectChild;
    /**
     * Set only by updateDataBitmap; processConfig skips all work while it is null.
     */
    private ImageGLSurfaceView imgMain;
    private View view;
    /**
     * True while a scroll started by a group tap is running, so that onScrolledFilter does not
     * re-select groups as the list passes through them; it is cleared when the list goes idle.
     */
    private boolean isScrolling;

    public LightComponent(AppCompatActivity activity, ViewGroup parentView, ComponentCallback callback) {
        super(activity, parentView, callback);
    }

    @Override
    protected void initViews(View view) {
        this.rcvLightGroup = view.findViewById(R.id.rcv_light_type);
        this.rcvLight = view.findViewById(R.id.rcv_light);
        this.sekProcessLight = view.findViewById(R.id.sek_process_light);
        this.imgCollapseLight = view.findViewById(R.id.img_collapse_light);
        this.lblProcess = view.findViewById(R.id.lbl_process);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        initLightType(activity);
    }

    private void initLightType(AppCompatActivity activity) {
        List<Effect> listGroupLight = EffectManager.getListGroupLight();
        lightGroupAdapter = new EffectGroupAdapter(activity, listGroupLight, this);
        LinearLayoutManager managerGroupLight = new LinearLayoutManager(activity);
        managerGroupLight.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvLightGroup.setLayoutManager(managerGroupLight);
        rcvLightGroup.setAdapter(lightGroupAdapter);

        initLight(activity, listGroupLight);
    }

    /**
     * Each effect item is a seventh of the screen width, using integer division (1080 px gives 154
     * px). The group list must hold at least one entry, because the first group's name is passed
     * to the adapter.
     */
    private void initLight(AppCompatActivity activity, List<Effect> listGroupLight) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels / 7;

        List<Effect> listEffect = EffectManager.getListEffect(activity, listGroupLight);
        effectChildAdapter = new EffectChildAdapter(activity, width, listGroupLight.get(0).getGroupName(), listEffect, this);
        managerEffectChild = new LinearLayoutManager(activity);
        managerEffectChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvLight.setLayoutManager(managerEffectChild);
        rcvLight.setAdapter(effectChildAdapter);
    }

    @Override
    protected void initAction() {
        sekProcessLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when processConfig calls setProgress. That nested call passes
                // true, so it only updates the label and filter and does not set the progress
                // again, which stops the loop.
                if (lightCurrent != null) {
                    lightCurrent.setProcess(progress);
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
        imgCollapseLight.setOnClickListener(view -> onCollapseLight());

        rcvLight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Clearing the flag only at idle means every onScrolled event from a group-tap
                    // scroll, including settling, is ignored.
                    case RecyclerView.SCROLL_STATE_IDLE: // 0
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 1
                        Log.i(TAG, "Scrolling now");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 2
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

    private void onCollapseLight() {
        AniUtil.hideViewVerticalBottom(view, null);
    }

    /**
     * Maps the first visible effect position to its group name and highlights that group, which
     * keeps the group row in step with manual scrolling.
     */
    private void onScrolledFilter() {
        if (!isScrolling) {
            int firstVisiblePosition = managerEffectChild.findFirstVisibleItemPosition();
            String header = effectChildAdapter.groupName(firstVisiblePosition);
            Log.e(TAG, "onScrolledFilter: " + header);
            //select group filter
            lightGroupAdapter.updateGroupSelected(header);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_light;
    }

    @Override
    public void onTypeCallback(int position, String lightGroupName) {

    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void onGroupCallback(int positionClick, String header) {
        int position = effectChildAdapter.getPositionByHeader(header);
        // A negative position means the header has no matching item, and then neither list moves.
        if (position >= 0) {
            // The flag is set before the smooth scroll starts, so the onScrolled calls it produces
            // are already suppressed.
            isScrolling = AniUtil.willScrollTo(position, rcvLight);
            rcvLight.smoothScrollToPosition(position);
            AniUtil.scrollToCenter(positionClick, rcvLightGroup);
        }
    }

    @Override
    public void effectCallback(Effect light) {
        // Carries the previous intensity over to the new effect, so switching effects keeps the
        // slider value. This happens only when the old effect had a non-null type.
        if (lightCurrent != null && lightCurrent.getType() != null) {
            light.setProcess(lightCurrent.getProcess());
        }
        lightCurrent = light;
        processConfig(false);
    }

    private void processConfig(boolean isProcess) {
        if (imgMain != null && lightCurrent != null) {
            // Joins the fixed prefix, the type, the path and the intensity with single spaces. An
            // intensity of 50, for example, makes the string end in " 50".
            String config = String.format("%s %s %s %s", " #unpack @krblend ", lightCurrent.getType(), lightCurrent.getPath(), lightCurrent.getProcess());
            ConfigFilter configFilter = new ConfigFilter("Light", "light", config, R.drawable.ic_light);
            // An effect without a path removes the light config by its key and hides the controls
            // instead of applying a blend.
            if (lightCurrent.getPath() != null) {
                //show view process
                if (!isProcess) {
                    lblProcess.setVisibility(View.VISIBLE);
                    sekProcessLight.setVisibility(View.VISIBLE);
                    sekProcessLight.setProgress(lightCurrent.getProcess());
                }
                lblProcess.setText(String.valueOf(lightCurrent.getProcess()));
                imgMain.setFilterWithConfig(configFilter.getKey(), configFilter);
            } else {
                sekProcessLight.setVisibility(View.INVISIBLE);
                imgMain.removeConfig(configFilter.getKey());
                lblProcess.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
        // Only logs; mapRemove is not read, and any applied light config stays on the image.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
