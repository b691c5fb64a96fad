/*
 * Shows a photo list that mixes header rows and photo rows, and HeaderItemDecoration also draws
 * the headers as a sticky header through the StickyHeaderInterface methods. Each YourPhoto entry's
 * isHeader flag picks its view type and layout, and one holder class serves both types but binds
 * only the views of its own type. Tapping a photo row sends that entry to a YourPhotoCallback.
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

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.YourPhoto;
import nt.gttm.filtersforpictures.photoeditor.widget.HeaderItemDecoration;

public class YourPhotoAdapter extends RecyclerView.Adapter<YourPhotoAdapter.MyHolder> implements HeaderItemDecoration.StickyHeaderInterface {

    private List<YourPhoto> yourPhotoList;
    private Context context;
    private int sizeImage;

    private YourPhotoCallback callback;

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder to choose
     * the layout.
     */
    private static final int HEADER = 1;
    private static final int ROW = 2;

    public YourPhotoAdapter(Context context, int sizeImage, List<YourPhoto> yourPhotoList, YourPhotoCallback callback) {
        this.context = context;
        this.yourPhotoList = yourPhotoList;
        this.sizeImage = sizeImage;
        this.callback = callback;
    }

    public void updateData(List<YourPhoto> yourPhotoList) {
        this.yourPhotoList = yourPhotoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike isHeader, this method has no bounds or null checks; RecyclerView asks only for
        // positions below getItemCount.
        if (yourPhotoList.get(position).isHeader()) {
            return HEADER;
        } else {
            return ROW;
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_background_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_background, parent, false);
        }

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(yourPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return yourPhotoList != null ? yourPhotoList.size() : 0;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item to the nearest header at or before it; for entries H,P,P,H,P,
        // item 4 gives 3 and item 2 gives 0. If no header is found, it returns 0 even when row 0
        // is a photo.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView tv = header.findViewById(R.id.lbl_name);
        // The sticky header shows the header entry's time text.
        tv.setText(yourPhotoList.get(headerPosition).getTime());
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Out-of-range positions and a null list count as not a header, so
        // getHeaderPositionForItem can probe any index without an exception.
        return itemPosition >= 0
                && yourPhotoList != null
                && yourPhotoList.size() >= (itemPosition + 1)
                && yourPhotoList.get(itemPosition).isHeader();
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Every sticky header uses the same layout as the header rows in the list.
        return R.layout.item_background_header;
    }

    @Override
    public void onClickButtonHeader(int position) {

    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relBackground;
        private TextView lblName;
        private ImageView imgBackground;

        public MyHolder(View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            lblName = itemView.findViewById(R.id.lbl_name);
            imgBackground = itemView.findViewById(R.id.img_background);
        }

        private void setData(final YourPhoto yourPhoto) {
            // A header holder only sets the name text, and a photo holder only sizes, loads and
            // wires the background views; a null entry binds nothing.
            if (yourPhoto != null) {
                if (!yourPhoto.isHeader()) {
                    // Photo cells are square at sizeImage pixels, and Glide loads each one from
                    // the entry's path.
                    relBackground.getLayoutParams().width = sizeImage;
                    relBackground.getLayoutParams().height = sizeImage;
                    Glide.with(context)
                            .load(yourPhoto.getPath())
                            .into(imgBackground);
                    relBackground.setOnClickListener(v -> {
                        if (callback != null) {
                            callback.choosePhoto(yourPhoto);
                        }
                    });
                } else {
                    lblName.setText(yourPhoto.getTime());
                }
            }
        }
    }

    public interface YourPhotoCallback {
        void choosePhoto(YourPhoto yourPhoto);
    }
}
