/*
 * Shows sticker images that Glide loads from string paths, and passes the tapped path to a
 * StickerCallback. The cell size is optional: setSizeImage should be called before rows bind,
 * because rows that are already bound pick up a new size only when they are bound again.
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

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.StickerCallback;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyHolder> {

    private List<String> stickers;
    private StickerCallback callback;
    private Context context;
    /**
     * Cell side in pixels; it stays 0 unless setSizeImage is called, and 0 keeps the layout's own
     * size.
     */
    private int sizeImage;

    public StickerAdapter(Context context, List<String> stickers, StickerCallback callback) {
        this.context = context;
        this.stickers = stickers;
        this.callback = callback;
    }

    public void setSizeImage(int sizeImage) {
        this.sizeImage = sizeImage;
    }

    /**
     * Swaps in the new list reference and redraws every row; a null list shows no rows.
     */
    public void updateData(List<String> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        return stickers != null ? stickers.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgSticker;
        private RelativeLayout relBackground;

        public MyHolder(View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.img_sticker);
            relBackground = itemView.findViewById(R.id.rel_background);
        }

        private void setData(final String path) {
            // A null path binds nothing, so the row keeps whatever image and click listener its
            // views already had.
            if (path != null) {

                if (sizeImage > 0) {
                    relBackground.getLayoutParams().width = sizeImage;
                    relBackground.getLayoutParams().height = sizeImage;
                }

                // Load image by path
                Glide.with(context)
                        .load(path)
                        .into(imgSticker);

                // The callback passed to the constructor is called without a null check, so it
                // must be non-null before any tap.
                relBackground.setOnClickListener(v -> callback.chooseSticker(path));
            }
        }
    }
}
