/*
 * Builds one sticker page fragment for each StickerAcc entry in a pager, and passes every page the
 * same sticker size and callback.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.fragments.StickerFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.StickerCallback;
import nt.gttm.filtersforpictures.photoeditor.models.StickerAcc;

public class StickerPageAdapter extends FragmentPagerAdapter {

    private List<StickerAcc> stickerAccs;
    private Context context;
    private int sizeSticker;
    private StickerCallback callback;

    public StickerPageAdapter(Context context, FragmentManager fm, List<StickerAcc> stickerAccs, int sizeSticker, StickerCallback callback) {
        super(fm);
        this.context = context;
        this.stickerAccs = stickerAccs;
        this.sizeSticker = sizeSticker;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new StickerFragment for the category at this position; FragmentPagerAdapter
        // calls this only when its FragmentManager does not already hold a fragment for that
        // position.
        return StickerFragment.newInstance(stickerAccs.get(position), sizeSticker, callback);
    }

    @Override
    public int getCount() {
        // The page count follows the list size at the time of the call.
        return stickerAccs.size();
    }
}
