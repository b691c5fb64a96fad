/*
 * Runs the adjustment panel: a horizontal list of Adjust tools, plus a seek bar and a label for
 * the chosen tool. When the user picks a tool, chooseAdjust stores it and syncs the seek bar to
 * it. Each seek bar change turns progress into a value, formats it into the tool's key and records
 * the progress in the adapter. The second processConfig then updates mapAdjust, which holds every
 * adjustment not at its default. It joins their configs into one string and applies it to the
 * image view under "adjust". Nothing reaches the image until updateDataBitmap has supplied
 * imgMain.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.AdjustAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.ToolManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.AdjustCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Adjust;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class AdjustComponent extends BaseComponent implements AdjustCallback {
    private static final String TAG = AdjustComponent.class.getName();
    private View view;
    private RecyclerView rcvAdjust;
    private CustomSeekBar sekProcessAdjust;
    private TextView lblProcess;

    private Activity activity;
    private ComponentCallback callback;

    private Adjust adjustCurrent;
    private AdjustAdapter adjustAdapter;
    private ImageGLSurfaceView imgMain;
    /**
     * Maps each adjustment key to its ConfigFilter. Only adjustments whose current progress
     * differs from their default are kept here.
     */
    private Map<String, ConfigFilter> mapAdjust;

    public AdjustComponent(AppCompatActivity activity, ViewGroup parent, ComponentCallback callback) {
        super(activity, parent, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvAdjust = view.findViewById(R.id.rcv_adjust);
        sekProcessAdjust = view.findViewById(R.id.sek_process_adjust);
        lblProcess = view.findViewById(R.id.lbl_process);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        mapAdjust = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Item width for the adapter, a quarter of the screen minus an eighth of that quarter. For
        // 1080 px, 1080/4 = 270 and 270 - 270/8 = 270 - 33 = 237.
        int width = displayMetrics.widthPixels / 4;
        adjustAdapter = new AdjustAdapter(activity,
                width - width / 8,
                ToolManager.getToolsAdjust(),
                this
        );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAdjust.setLayoutManager(linearLayoutManager);
        rcvAdjust.setAdapter(adjustAdapter);
        AniUtil.hideToRightViewHorizontal(false, view, null);
    }

    @Override
    protected void initAction() {
        sekProcessAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made by setProgress also arrive here, including
                // the ones from onProcessAdjustUI.
                processConfig(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void processConfig(int progress) {
        // A ratio of 0 (the default from the three-argument Adjust constructor) marks a tool
        // without a slider value, so nothing is applied.
        if (adjustCurrent != null && adjustCurrent.getRatio() > 0) {
            int process = progress;
            if (adjustCurrent.isHasMinus()) {
                // Centred tools report a signed value. If the maximum is 200, progress 150 gives
                // 50 and progress 50 gives -50.
                process -= sekProcessAdjust.getMax() / 2;
            } else if (adjustCurrent.isReverse()) {
                // Reverse tools invert progress, e.g. 30 becomes 70. This branch is skipped when
                // isHasMinus is true.
                process = 100 - progress;
            }

            // Reverse tools show the raw progress in the label; all others show the mapped value.
            lblProcess.setText(String.valueOf(adjustCurrent.isReverse() ? progress : process));
            if (imgMain != null && adjustAdapter != null) {
                // Skips the update only when the new progress equals the default and the stored
                // progress is already the default. Moving back to the default still passes, so
                // that the entry can be removed.
                if (progress != adjustCurrent.getConstantProcess() || adjustCurrent.getConstantProcess() != adjustCurrent.getCurrentProcess()) {
                    // The key is used as the format pattern, so it must contain a placeholder that
                    // takes a double. For example, process 50 with ratio 100 substitutes 0.5.
                    String configAdjust = String.format(adjustCurrent.getKey(),
                            (double) process / adjustCurrent.getRatio());
                    // Must run before the next line, because that line's comparison reads the
                    // current process of adjustCurrent.
                    adjustAdapter.updateCurrentProcess(adjustCurrent.getKey(), progress);
                    // Adds or replaces the config while the progress differs from the default, and
                    // removes it once the progress is back at the default.
                    processConfig(adjustCurrent.getCurrentProcess() != adjustCurrent.getConstantProcess(), configAdjust);
                }
            }
        }
    }

    private void processConfig(boolean isPutConfig, String configAdjust) {
        // Wraps the formatted string under the current tool's key, so each tool has at most one
        // entry in mapAdjust.
        ConfigFilter configFilter = new ConfigFilter(adjustCurrent.getKey(), configAdjust);
        if (mapAdjust != null) {
            if (isPutConfig) {
                mapAdjust.put(configFilter.getKey(), configFilter);
            } else {
                mapAdjust.remove(configFilter.getKey());
            }
            StringBuilder configAdjustApply = new StringBuilder();
            // HashMap iteration order is not fixed, so the order of adjustments in the combined
            // string can vary. Each config is followed by a space.
            for (ConfigFilter adjust : mapAdjust.values()) {
                configAdjustApply.append(adjust.getConfig()).append(" ");
            }
            String config = configAdjustApply.toString();
            Log.e(TAG, "processConfig: " + config);
            // The string is empty only when mapAdjust is empty, and then the "adjust" config is
            // removed from the image instead of set.
            if (config.length() > 0) {
                ConfigFilter adjustFilter = new ConfigFilter(
                        "Adjust",
                        "adjust",
                        config,
                        R.drawable.ic_adjust
                );
                imgMain.setFilterWithConfig(adjustFilter.getKey(), adjustFilter);
            } else {
                imgMain.removeConfig("adjust");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adjust;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void updateDataBitmap(Uri uriSrc, ImageGLSurfaceView imgMain, StickerView stvMain) {
        // Only the image view is kept; the uri and the sticker view are not used by this
        // component.
        this.imgMain = imgMain;
    }

    @Override
    public void chooseAdjust(int position, Adjust adjust) {
        adjustCurrent = adjust;
        onProcessAdjustUI();
    }

    /**
     * Shows and moves the seek bar only for a tool with a positive ratio and a current process of
     * 0 or more. The label text is set here only when the bar first becomes visible; later updates
     * come through the listener.
     */
    private void onProcessAdjustUI() {
        if (adjustCurrent != null && adjustCurrent.getRatio() > 0) {
            if (adjustCurrent.getCurrentProcess() >= 0) {
                if (sekProcessAdjust.getVisibility() != View.VISIBLE) {
                    sekProcessAdjust.setVisibility(View.VISIBLE);
                    lblProcess.setVisibility(View.VISIBLE);
                    lblProcess.setText(String.valueOf(adjustCurrent.getCurrentProcess()));
                }
                // If the value changes, this triggers onProgressChanged, which runs processConfig
                // and may reapply the config.
                sekProcessAdjust.setProgress(adjustCurrent.getCurrentProcess());
            }
        }
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapCheck) {
        Log.e(TAG, "resetConfigEffect: " + TAG);
        if (adjustAdapter != null) {
            if (mapAdjust != null) {
                mapAdjust.clear();
            }
            adjustAdapter.resetEffect();
            onProcessAdjustUI();
        }
    }
}
