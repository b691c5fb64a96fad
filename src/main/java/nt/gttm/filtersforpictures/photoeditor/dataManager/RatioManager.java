/*
 * Supplies the fixed ratio rows for the crop and square tools as CropRatio lists. Each row holds a
 * label, width and height parts, and an icon, and callers rely on the special entry being at index
 * 0.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.CropRatio;

/**
 * The ratio rows of the crop screen and of the square tool. A new list is built on each call.
 */
public class RatioManager {

    /**
     * Free first (highlighted at start), then the fixed ratios.
     */
    public static List<CropRatio> getCropRatios(Context context) {
        // The free flag, set after construction, is what marks this entry; its ratio numbers equal
        // those of the 1:1 row.
        CropRatio free = new CropRatio("Free", 1, 1, R.drawable.ratio_free);
        free.setFree(true);

        List<CropRatio> list = new ArrayList<>();
        list.add(free);
        list.add(new CropRatio("1:1", 1, 1, R.drawable.ratio_1_1));
        // The width part comes first: 4:3 is ratioX 4 and ratioY 3, a landscape frame, while 3:4
        // below is portrait.
        list.add(new CropRatio("4:3", 4, 3, R.drawable.ratio_4_3));
        list.add(new CropRatio("3:4", 3, 4, R.drawable.ratio_3_4));
        list.add(new CropRatio("16:9", 16, 9, R.drawable.ratio_16_9));
        list.add(new CropRatio("9:16", 9, 16, R.drawable.ratio_9_16));
        return list;
    }

    /**
     * The reset entry first (no frame, highlighted at start), then the frame ratios. The square
     * tool inserts "Original" second once the photo is loaded.
     */
    public static List<CropRatio> getSquares(Context context) {
        // Marked by the reset flag rather than by its numbers, which match the 1:1 row after it.
        CropRatio reset = new CropRatio("None", 1, 1, R.drawable.ratio_reset);
        reset.setReset(true);

        List<CropRatio> list = new ArrayList<>();
        list.add(reset);
        list.add(new CropRatio("1:1", 1, 1, R.drawable.ratio_1_1));
        list.add(new CropRatio("4:5", 4, 5, R.drawable.ratio_4_5));
        list.add(new CropRatio("3:4", 3, 4, R.drawable.ratio_3_4));
        list.add(new CropRatio("4:3", 4, 3, R.drawable.ratio_4_3));
        list.add(new CropRatio("9:16", 9, 16, R.drawable.ratio_9_16));
        list.add(new CropRatio("16:9", 16, 9, R.drawable.ratio_16_9));
        return list;
    }
}
