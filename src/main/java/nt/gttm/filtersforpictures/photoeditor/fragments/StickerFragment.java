/*
 * Shows the stickers of one StickerAcc in a grid with SPAN_COUNT_STICKER columns. newInstance
 * keeps the callback in a static field and puts the StickerAcc, as a Parcelable, and a size into
 * the arguments; initData reads them back and builds a StickerAdapter from
 * stickerAcc.getPathStickers(), the size and that callback. The RecyclerView found in initViews
 * must exist before initData runs. If the arguments or the StickerAcc are missing, the grid gets
 * no layout manager and no adapter, so it stays empty.
 */
package nt.gttm.filtersforpictures.photoeditor.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.StickerAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.StickerCallback;
import nt.gttm.filtersforpictures.photoeditor.models.StickerAcc;

public class StickerFragment extends BaseFragment {
    private static final String TAG = StickerFragment.class.getName();
    private static final String KEY_STICKER_ACC = "KEY_STICKER_ACC";
    private static final String KEY_STICKER_SIZE = "KEY_STICKER_SIZE";
    /**
     * This one static field is shared by every StickerFragment; a newer newInstance call replaces
     * the callback for all existing pages.
     */
    private static StickerCallback callback;
    public static final int SPAN_COUNT_STICKER = 4;
    private RecyclerView rcvStickers;

    public static StickerFragment newInstance(StickerAcc stickerAcc, int sizeSticker, StickerCallback callbackMain) {
        StickerFragment fragment = new StickerFragment();
        callback = callbackMain;
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STICKER_ACC, stickerAcc);
        bundle.putInt(KEY_STICKER_SIZE, sizeSticker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        this.rcvStickers = view.findViewById(R.id.rcv_stickers);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            StickerAcc stickerAcc = bundle.getParcelable(KEY_STICKER_ACC);
            // Defaults to 0 if the key is absent.
            int sizeSticker = bundle.getInt(KEY_STICKER_SIZE);
            if (null != stickerAcc) {
                StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), stickerAcc.getPathStickers(), callback);
                stickerAdapter.setSizeImage(sizeSticker);
                // Four columns, from SPAN_COUNT_STICKER.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT_STICKER);
                rcvStickers.setLayoutManager(gridLayoutManager);
                rcvStickers.setNestedScrollingEnabled(true);
                // Declares that adapter updates do not change the RecyclerView's own size, which
                // lets it skip a relayout.
                rcvStickers.setHasFixedSize(true);
                rcvStickers.setAdapter(stickerAdapter);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stickers;
    }

    @Override
    protected void initAction() {

    }
}
