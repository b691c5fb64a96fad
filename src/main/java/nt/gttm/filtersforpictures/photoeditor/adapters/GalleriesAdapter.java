/*
 * Lists media galleries, showing each one's image, name and item total. Tapping a row hands that
 * gallery to the callback. The callback is set apart from construction and may be absent.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gttm.mediastoreutils.model.MESGallery;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.GalleryCallback;

public class GalleriesAdapter extends RecyclerView.Adapter<GalleriesAdapter.MyHolder> {

    private List<MESGallery> galleries;
    private Context context;

    /**
     * Optional: while it is null, taps are ignored.
     */
    private GalleryCallback callback;

    public GalleriesAdapter(Context context, List<MESGallery> galleries) {
        this.context = context;
        this.galleries = galleries;
    }

    public void updateData(List<MESGallery> galleries) {
        this.galleries = galleries;
        this.notifyDataSetChanged();
    }

    public void setCallback(GalleryCallback callback){
        this.callback = callback;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galleries, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setData(galleries.get(position));
    }

    @Override
    public int getItemCount() {
        return galleries!=null ? galleries.size() : 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgGallery;
        private TextView lblName;
        private RelativeLayout relBackground;
        private TextView lblTotal;

        public MyHolder(View itemView) {
            super(itemView);
            this.imgGallery = itemView.findViewById(R.id.img_gallery);
            this.lblName = itemView.findViewById(R.id.lbl_name);
            this.lblTotal = itemView.findViewById(R.id.lbl_total);
            this.relBackground = itemView.findViewById(R.id.rel_background);
        }

        private void setData(final MESGallery gallery) {
            // Glide loads the gallery's content URI into the thumbnail, with the request tied to
            // the adapter's context.
            Glide.with(context).load(gallery.getContentUri()).into(imgGallery);
            lblName.setText(gallery.getDisplayName());
            // String.valueOf is needed because TextView.setText with an int looks up a string
            // resource id instead of showing the number.
            lblTotal.setText(String.valueOf(gallery.getTotal()));

            // The callback is read at click time, so a setCallback made after binding still takes
            // effect.
            relBackground.setOnClickListener(view -> {
                if( callback!=null )
                    callback.chooseBucket(gallery);
            });
        }
    }
}
