// Stand-in for the gttm.mediastoreutils library: grid of square picture thumbnails (Glide); a tap is
// an image click, a long press asks to expand the picture.
package gttm.mediastoreutils.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;

public class MESImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerViewClickListener listener;
    private List<MESImage> images;

    public MESImageAdapter(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<MESImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        int padding = (int) (2 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MESImage image = images.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(imageView).load(image.getContentUri()).into(imageView);
        imageView.setOnClickListener(v -> listener.onRecyclerViewImageClick(image));
        imageView.setOnLongClickListener(v -> {
            listener.onRecyclerViewImageExpand(image);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }
}
