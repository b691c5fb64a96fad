/*
 * Builds a text-tool page with a horizontal strip of colors and four seek bars: border alpha,
 * border radius, background width and background height. The constructor receives the largest
 * width and height and the callback and keeps them in instance fields rather than in the
 * arguments, so a page the framework recreates has 0 for both sizes and no callback. initData sets
 * each bar's maximum from those sizes and fills the color strip, and initAction attaches listeners
 * that pass the raw progress to the callback. initViews must run first, because the other two
 * methods use the views it finds.
 */
package nt.gttm.filtersforpictures.photoeditor.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.ColorAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;

public class TextBorderFragment extends BaseFragment {
    private static final String TAG = TextBorderFragment.class.getName();
    private RecyclerView rcvColorsBorder;
    private SeekBar sebAlphaBorder;
    private SeekBar sebBorderRadius;
    private SeekBar sebWidth;
    private SeekBar sebHeight;
    private TextToolCallback callback;
    private int width;
    private int height;
    private ColorAdapter colorBackgroundAdapter;

    /**
     * Used by the framework to restore the page after the activity is recreated. Such a page has no
     * callback, so its controls change nothing.
     */
    public TextBorderFragment() {
    }

    /**
     * width and height become the slider maximums in initData; a width of 0 gives the width and
     * radius sliders a range of only 0 to 0.
     */
    public TextBorderFragment(int width, int height, TextToolCallback callback) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        this.rcvColorsBorder = view.findViewById(R.id.rcv_colors_border);
        this.sebAlphaBorder = view.findViewById(R.id.seb_alpha_border);
        this.sebBorderRadius = view.findViewById(R.id.seb_border);
        this.sebWidth = view.findViewById(R.id.seb_width);
        this.sebHeight = view.findViewById(R.id.seb_height);
    }

    @Override
    protected void initData() {
        // Logs at error level every time the page builds its data.
        Log.e(TAG, "initData: " + width + " - " + height);
        // A SeekBar's progress runs from 0 to its max, so the width slider reports values from 0
        // up to width.
        this.sebWidth.setMax(width);
        this.sebHeight.setMax(height);
        // Integer division: a width of 300 or of 301 both give a radius maximum of 150.
        this.sebBorderRadius.setMax(width / 2);
        String[] colors = getActivity().getResources().getStringArray(R.array.template_color);
        List<String> colorStringList = new ArrayList<>();
        // An ARGB color with alpha 00, which is fully transparent, placed at index 0 ahead of the
        // colors from the template_color resource array.
        colorStringList.add("#00000000");
        colorStringList.addAll(Arrays.asList(colors));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The color adapter gets the same callback as the seek bars, so color picks reach the
        // listener that receives the slider values.
        this.colorBackgroundAdapter = new ColorAdapter(getActivity(), true, colorStringList, callback);
        this.rcvColorsBorder.setLayoutManager(linearLayoutManager);
        this.rcvColorsBorder.setAdapter(colorBackgroundAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_border;
    }

    @Override
    protected void initAction() {
        // onProgressChanged ignores fromUser, so progress changes made from code are forwarded as
        // well, not only drags by the user.
        sebAlphaBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    // Passes the progress unscaled; its range is the one the layout gives this
                    // bar, since initData sets no maximum for it.
                    callback.updateAlphaBorder(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebBorderRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    // Between 0 and width / 2, the maximum that initData sets.
                    callback.updateBorderRadius(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    // Between 0 and the width passed to the constructor.
                    callback.updateWidthBackground(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    // Between 0 and the height passed to the constructor; the null check keeps a
                    // recreated page that has no callback from crashing.
                    callback.updateHeightBackground(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
