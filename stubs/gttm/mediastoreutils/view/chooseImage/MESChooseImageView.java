// Stand-in for the gttm.mediastoreutils library: the choose-image screen's view, built in code. A
// strip of galleries (cover, name, count; a tap reports the gallery) above a grid of pictures.
package gttm.mediastoreutils.view.chooseImage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.MESImageAdapter;

public class MESChooseImageView extends LinearLayout {

    private GalleryAdapter galleryAdapter;
    private MESImageAdapter imageAdapter;

    public MESChooseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds the gallery strip (child 0) and the picture grid (child 1). */
    public void build(Context context, RecyclerViewClickListener listener) {
        RecyclerView rcvGalleries = new RecyclerView(context);
        rcvGalleries.setBackgroundColor(Color.parseColor("#222222"));
        rcvGalleries.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        galleryAdapter = new GalleryAdapter(listener);
        rcvGalleries.setAdapter(galleryAdapter);
        addView(rcvGalleries, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView rcvImages = new RecyclerView(context);
        rcvImages.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new MESImageAdapter(listener);
        rcvImages.setAdapter(imageAdapter);
        addView(rcvImages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void updateRecyclerViewGallery(List<MESGallery> galleries) {
        galleryAdapter.updateData(galleries);
    }

    public void updateRecyclerViewImage(List<MESImage> images) {
        imageAdapter.updateData(images);
    }

    private static class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerViewClickListener listener;
        private List<MESGallery> galleries;

        GalleryAdapter(RecyclerViewClickListener listener) {
            this.listener = listener;
        }

        void updateData(List<MESGallery> galleries) {
            this.galleries = galleries;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int size = (int) (88 * context.getResources().getDisplayMetrics().density);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setPadding(size / 16, size / 16, size / 16, size / 16);
            item.setLayoutParams(new RecyclerView.LayoutParams(size + size / 8,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(cover, new LayoutParams(size, size));
            item.addView(label(context, Color.WHITE));
            item.addView(label(context, Color.LTGRAY));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        private static TextView label(Context context, int color) {
            TextView textView = new TextView(context);
            textView.setTextColor(color);
            textView.setSingleLine(true);
            textView.setTextSize(12);
            return textView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MESGallery gallery = galleries.get(position);
            LinearLayout item = (LinearLayout) holder.itemView;
            ImageView cover = (ImageView) item.getChildAt(0);
            Glide.with(cover).load(gallery.getContentUri()).into(cover);
            ((TextView) item.getChildAt(1)).setText(gallery.getDisplayName());
            ((TextView) item.getChildAt(2)).setText(String.valueOf(gallery.getTotal()));
            item.setOnClickListener(v -> listener.onRecyclerViewGalleryClick(gallery));
        }

        @Override
        public int getItemCount() {
            return galleries != null ? galleries.size() : 0;
        }
    }
}
