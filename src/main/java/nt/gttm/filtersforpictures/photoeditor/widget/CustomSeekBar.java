/*
 * Adds nothing to AppCompatSeekBar and offers only the constructor a layout inflater uses.
 */
package nt.gttm.filtersforpictures.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The editor's slider; a plain SeekBar used from the tool layouts.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
