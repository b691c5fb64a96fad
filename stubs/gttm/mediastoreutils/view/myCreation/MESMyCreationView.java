// Stand-in for the gttm.mediastoreutils library: the my-creation grid of picture thumbnails, built in
// code; a tap reports an image click, a long press an expand.
package gttm.mediastoreutils.view.myCreation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.MESImageAdapter;

public class MESMyCreationView extends RecyclerView {

    private MESImageAdapter imageAdapter;

    public MESMyCreationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void build(Context context, RecyclerViewClickListener listener) {
        setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new MESImageAdapter(listener);
        setAdapter(imageAdapter);
    }

    public void updateRecyclerMyCreation(List<MESImage> images) {
        imageAdapter.updateData(images);
    }
}
