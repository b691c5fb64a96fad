/*
 * Shows a list of fonts in a three-column grid. newInstance puts the fonts and a size into the
 * arguments bundle, and initData reads them back to build a FontAdapter. The callback is kept in a
 * static field, so each newInstance call replaces it for every instance, and adapters built later
 * get the latest one. When the fragment becomes visible, the adapter is re-synced with the font
 * stored in AppGlobal.
 */
package nt.gttm.filtersforpictures.photoeditor.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.FontAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseFragment;
import nt.gttm.filtersforpictures.photoeditor.global.AppGlobal;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Font;

public class TextToolFragment extends BaseFragment {
  private final static String KEY_DATA = "KEY_DATA";
  private final static String KEY_SIZE = "KEY_SIZE";

  private RecyclerView rcvTextTool;
  /**
   * Static and shared by all instances; newInstance overwrites it each time.
   */
  private static TextToolCallback callback;
  private FontAdapter fontAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_text_tool;
  }

  public static TextToolFragment newInstance(List<Font> fonts, int size, TextToolCallback textToolCallback) {
    callback = textToolCallback;
    TextToolFragment fragment = new TextToolFragment();
    Bundle bundle = new Bundle();
    // The cast throws ClassCastException unless the list passed in is actually an ArrayList.
    bundle.putParcelableArrayList(KEY_DATA, (ArrayList<? extends Parcelable>) fonts);
    bundle.putInt(KEY_SIZE, size);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (isVisibleToUser) {
      // fontAdapter is null until initData has run, so a hint that arrives before the view is
      // built is skipped.
      if (AppGlobal.fontSelected != null && fontAdapter != null) {
        fontAdapter.updateFontSelected(AppGlobal.fontSelected);
      }
    }
  }

  @Override
  protected void initViews(Bundle savedInstanceState, View view) {
    rcvTextTool = view.findViewById(R.id.rcv_text_tool);
  }

  @Override
  protected void initData() {
    int size = getArguments().getInt(KEY_SIZE);
    ArrayList<Font> fonts = getArguments().getParcelableArrayList(KEY_DATA);
    fontAdapter = new FontAdapter(getActivity(), fonts, size, callback);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    rcvTextTool.setLayoutManager(gridLayoutManager);
    rcvTextTool.setNestedScrollingEnabled(true);
    rcvTextTool.setHasFixedSize(true);
    rcvTextTool.setAdapter(fontAdapter);
  }

  @Override
  protected void initAction() {
  }
}
