/*
 * Shows gallery images from a list of MESImage items as square cells in a RecyclerView and reports
 * the tapped image through a GalleryCallback. The list, the cell size and the callback are adapter
 * fields that each holder reads when it binds or is tapped, so updateData and setCallback take
 * effect on the next bind or tap.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gttm.mediastoreutils.model.MESImage;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.GalleryCallback;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyHolder> {

    private List<MESImage> images;
    private Context context;
    /**
     * Side length in pixels, applied to both the width and the height of every cell's background
     * layout so that cells stay square.
     */
    private int sizeImage;
    private GalleryCallback callback;

    public ImageAdapter(Context context, int sizeImage, List<MESImage> images) {
        this.context = context;
        this.sizeImage = sizeImage;
        this.images = images;
    }

    /**
     * Replaces the list reference instead of copying it and redraws all rows; a null list gives
     * zero rows through getItemCount.
     */
    public void updateData(List<MESImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setCallback(GalleryCallback callback) {
        this.callback = callback;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto;
        private RelativeLayout relBackground;
        private View viewBackground;

        public MyHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_photo);
            relBackground = itemView.findViewById(R.id.rel_background);
            viewBackground = itemView.findViewById(R.id.view_background);
        }

        private void setData(final MESImage image) {

            relBackground.getLayoutParams().width = sizeImage;
            relBackground.getLayoutParams().height = sizeImage;

            Glide.with(context)
                    .load(image.getContentUri())
                    .into(imgPhoto);

            // The lambda reads the callback field at tap time, so a callback set after binding
            // still receives the click, and taps made before one is set are ignored.
            viewBackground.setOnClickListener(v -> {
                if (callback != null) {
                    callback.chooseImage(image);
                }
            });
        }
    }
}
