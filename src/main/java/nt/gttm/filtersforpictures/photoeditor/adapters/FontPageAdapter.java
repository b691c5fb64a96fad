/*
 * Supplies the pages of a font pager: page n is a new TextToolFragment built from the font list
 * stored under key n in the map. The same size and callback go to every page.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.fragments.TextToolFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Font;

public class FontPageAdapter extends FragmentStatePagerAdapter {
    private Map<Integer, List<Font>> mapFont;
    private int size;
    private TextToolCallback callback;

    public FontPageAdapter(FragmentManager fm, int size, Map<Integer, List<Font>> mapFont, TextToolCallback callback) {
        super(fm);
        this.mapFont = mapFont;
        this.size = size;
        this.callback = callback;
    }

    /**
     * Every page counts as changed, so the pager drops the pages it has made and getItem makes
     * them again from the new map.
     */
    public void updateData(Map<Integer, List<Font>> mapFont){
        this.mapFont = mapFont;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position with no entry in the map hands the fragment a null list.
        return TextToolFragment.newInstance(mapFont.get(position), size, callback);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The count comes from the map's size, so the keys need to run from 0 to size - 1 for
        // every page to find its list.
        return mapFont.size();
    }
}
