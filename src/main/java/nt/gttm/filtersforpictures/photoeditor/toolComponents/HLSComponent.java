/*
 * Lets the user pick a colour entry from a horizontal list and set four values for it with seek
 * bars: cyan, magenta, yellow and black. Each entry keeps its own int[4] in mapHLS under its key.
 * Every seek bar change rebuilds one "@selcolor" filter string from all entries and applies it to
 * imgMain as the "hls" config. chooseHLS must run before seek bar moves are stored, and nothing is
 * applied until updateDataBitmap has supplied imgMain.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.net.Uri;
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
import nt.gttm.filtersforpictures.photoeditor.adapters.HLSAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.ToolManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.HLSCallback;
import nt.gttm.filtersforpictures.photoeditor.models.HLS;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class HLSComponent extends BaseComponent implements HLSCallback, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = HLSComponent.class.getName();

    private ImageGLSurfaceView imgMain;
    private View view;

    private RecyclerView rcvHLS;
    private SeekBar sekCyan, sekMagenta, sekYellow, sekBlack;
    private TextView lblCyan, lblMagenta, lblYellow, lblBlack;

    /**
     * The entry the seek bars currently edit; it is null until chooseHLS runs, and until then seek
     * bar moves only change labels.
     */
    private HLS hlsCurrent;
    /**
     * Maps a key to {cyan, magenta, yellow, black}. Entries are never removed, so every entry ever
     * chosen goes into the filter string, even when all its values are zero.
     */
    private Map<String, int[]> mapHLS;

    public HLSComponent(AppCompatActivity activity, ViewGroup container, ComponentCallback callback) {
        super(activity, container, callback);
    }

    @Override
    protected void initViews(View rootView) {
        rcvHLS = rootView.findViewById(R.id.rcv_hls);
        sekCyan = rootView.findViewById(R.id.sek_process_cyan);
        sekMagenta = rootView.findViewById(R.id.sek_process_magenta);
        sekYellow = rootView.findViewById(R.id.sek_process_yellow);
        sekBlack = rootView.findViewById(R.id.sek_process_black);
        lblCyan = rootView.findViewById(R.id.lbl_cyan);
        lblMagenta = rootView.findViewById(R.id.lbl_magenta);
        lblYellow = rootView.findViewById(R.id.lbl_yellow);
        lblBlack = rootView.findViewById(R.id.lbl_black);
        view = rootView;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        // create map hls
        mapHLS = new HashMap<>();
        // create adapter
        HLSAdapter hlsAdapter = new HLSAdapter(activity, ToolManager.getToolsHLS(activity), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvHLS.setLayoutManager(layoutManager);
        rcvHLS.setAdapter(hlsAdapter);
        // init default hls
        hlsAdapter.initDefaultHLS();
    }

    @Override
    protected void initAction() {
        // add listener seek bar
        sekCyan.setOnSeekBarChangeListener(this);
        sekMagenta.setOnSeekBarChangeListener(this);
        sekYellow.setOnSeekBarChangeListener(this);
        sekBlack.setOnSeekBarChangeListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        // Only stores the view; the Uri is ignored, and stored values are not re-applied until the
        // next seek bar change.
        this.imgMain = imgMain;
    }

    @Override
    public void chooseHLS(HLS hls) {
        // init value
        hlsCurrent = hls;
        // The first choice of a key creates a zeroed array, so its bars start at 0. hlsCurrent is
        // set before updateUIProcess because setProgress fires onProgressChanged when a value
        // changes, and those calls write into the current entry's array and re-apply the filter.
        int[] process = mapHLS.get(hls.getKey());
        if (process == null || process.length == 0) {
            process = new int[4];
            mapHLS.put(hlsCurrent.getKey(), process);
        }
        updateUIProcess(process);
    }

    /**
     * update ui when has choose hls
     * @param process { cyan, magenta, yellow, black }
     */
    private void updateUIProcess(int[] process) {
        int cyan = process[0];
        int magenta = process[1];
        int yellow = process[2];
        int black = process[3];

        sekCyan.setProgress(cyan);
        sekMagenta.setProgress(magenta);
        sekYellow.setProgress(yellow);
        sekBlack.setProgress(black);

        lblCyan.setText(String.valueOf(cyan));
        lblMagenta.setText(String.valueOf(magenta));
        lblYellow.setText(String.valueOf(yellow));
        lblBlack.setText(String.valueOf(black));
    }


    /**
     * process data when value color change
     */
    private void processColorData(int viewId, int process) {
        int indexProcess;
        // Any id other than magenta, yellow or black is treated as cyan, index 0.
        if (viewId == R.id.sek_process_magenta) {
            indexProcess = 1;
            lblMagenta.setText(String.valueOf(process));
        } else if (viewId == R.id.sek_process_yellow) {
            indexProcess = 2;
            lblYellow.setText(String.valueOf(process));
        } else if (viewId == R.id.sek_process_black) {
            indexProcess = 3;
            lblBlack.setText(String.valueOf(process));
        } else {
            indexProcess = 0;
            lblCyan.setText(String.valueOf(process));
        }
        // Without a chosen entry, or without its array, only the label changes.
        if (hlsCurrent != null) {
            int[] processCurrent = mapHLS.get(hlsCurrent.getKey());
            if (processCurrent != null) {
                processCurrent[indexProcess] = process;
                mapHLS.put(hlsCurrent.getKey(), processCurrent);
                processColor();
            }
        }
    }

    private void processColor() {
        StringBuilder builder = new StringBuilder();
        // Builds one group per key, so a key k holding {10, 0, 0, 5} gives "k(10, 0, 0, 5) ". A
        // HashMap has no fixed key order, so the groups may appear in any order.
        for (String key : mapHLS.keySet()) {
            builder.append(key).append("(");
            for (int i = 0; i < mapHLS.get(key).length; i++) {
                builder.append(mapHLS.get(key)[i]);
                if (i + 1 < (mapHLS.get(key).length)) {
                    builder.append(", ");
                }
            }
            builder.append(") ");
        }
        // Without imgMain the string is built but not applied.
        if (imgMain != null) {
            ConfigFilter selectColorFilter = new ConfigFilter("HLS", "hls", "@selcolor " + builder.toString(), R.drawable.ic_hls);
            imgMain.setFilterWithConfig(selectColorFilter.getKey(), selectColorFilter);
            Log.e(TAG, "processColor: " + selectColorFilter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        processColorData(seekBar.getId(), progress);
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
        // Only logs; mapHLS, the seek bars and the "hls" config are left as they are.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_hls;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }
}
