/*
 * Shows a list of color strings in a four-column grid on a text tool page. newInstance keeps the
 * callback in a static field and stores the colors and a size in the arguments Bundle; initData
 * reads them back into a ColorTextAdapter that receives the callback. initViews must run before
 * initData, because initData uses the RecyclerView that initViews finds. When the page becomes
 * visible, the adapter is updated with AppGlobal.colorSelected, so the highlighted color follows
 * the shared selection.
 */
package nt.gttm.filtersforpictures.photoeditor.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.ColorTextAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseFragment;
import nt.gttm.filtersforpictures.photoeditor.global.AppGlobal;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;

public class ColorToolFragment extends BaseFragment {
    private final static String KEY_DATA = "KEY_DATA";
    private final static String KEY_SIZE = "KEY_SIZE";
    /**
     * Static, so this one value is shared by every instance, and each newInstance call replaces
     * the callback for pages that were created earlier too.
     */
    private static TextToolCallback callback;
    private ColorTextAdapter colorTextAdapter;
    private RecyclerView rcvTextTool;

    public static ColorToolFragment newInstance(List<String> data, int size, TextToolCallback callBackMain) {
        callback = callBackMain;
        ColorToolFragment fragment = new ColorToolFragment();
        Bundle bundle = new Bundle();
        // The cast requires data to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList(KEY_DATA, (ArrayList<String>) data);
        bundle.putInt(KEY_SIZE, size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // colorTextAdapter stays null until initData has run, so a visibility change before
            // then does nothing, and a null AppGlobal.colorSelected is skipped.
            if (null != AppGlobal.colorSelected && null != colorTextAdapter) {
                colorTextAdapter.updateColorSelected(AppGlobal.colorSelected);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        this.rcvTextTool = view.findViewById(R.id.rcv_text_tool);
    }

    @Override
    protected void initData() {
        // getInt returns 0 if KEY_SIZE is absent.
        int sizeColor = getArguments().getInt(KEY_SIZE);
        ArrayList<String> colors = getArguments().getStringArrayList(KEY_DATA);
        this.colorTextAdapter = new ColorTextAdapter(getActivity(), colors, sizeColor, callback);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        this.rcvTextTool.setLayoutManager(gridLayoutManager);
        this.rcvTextTool.setNestedScrollingEnabled(true);
        // Fixed size lets the RecyclerView skip a full relayout when the adapter's contents
        // change.
        this.rcvTextTool.setHasFixedSize(true);
        this.rcvTextTool.setAdapter(colorTextAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_tool;
    }

    @Override
    protected void initAction() {

    }
}
