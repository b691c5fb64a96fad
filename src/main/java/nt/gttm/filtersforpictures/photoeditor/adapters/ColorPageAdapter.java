/*
 * Pages color lists for the text tool. Each page is a ColorToolFragment built from the list stored
 * under that page's index, with the shared size and callback. The page count equals the number of
 * map entries.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.fragments.ColorToolFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;

public class ColorPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Keys must run from 0 to size-1, because getItem looks lists up by position. A gap in the
     * keys hands that page's fragment a null list.
     */
    private Map<Integer, List<String>> mapColor;
    private int size;
    private TextToolCallback callback;

    public ColorPageAdapter(@NonNull FragmentManager fm, int size, Map<Integer, List<String>> mapColor, TextToolCallback callback) {
        super(fm);
        this.mapColor = mapColor;
        this.size = size;
        this.callback = callback;
    }

    /**
     * Every page counts as changed, so the pager drops the pages it has made and getItem makes
     * them again from the new map.
     */
    public void updateData(Map<Integer, List<String>> mapColor) {
        this.mapColor = mapColor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ColorToolFragment.newInstance(mapColor.get(position), this.size, callback);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes the pager treat each existing page as
        // removed when notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mapColor.size();
    }
}
