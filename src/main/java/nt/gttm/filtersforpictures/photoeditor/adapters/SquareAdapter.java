/*
 * Lists crop ratios as tiles whose width follows each ratio, highlights one selected tile and
 * reports a tap through CropModeCallback. positionSelected is the only selection state: a tap
 * stores it and redraws every row so the old tile loses its highlight, while construction and
 * initSquare reset it to the first row.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.CropRatio;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.MyHolder> {

    private List<CropRatio> cropRatios;
    private CropModeCallback callback;
    /**
     * Index of the highlighted row. It starts at 0, and updateData does not change it, so after a
     * new list arrives it points at the same index in that list.
     */
    private int positionSelected;
    private Resources resources;
    private int heightItem;

    public SquareAdapter(Context context, int heightItem, List<CropRatio> cropRatios, CropModeCallback callback) {
        this.heightItem = heightItem;
        this.cropRatios = cropRatios;
        this.callback = callback;
        this.resources = context.getResources();
        positionSelected = 0;
    }

    public void updateData(List<CropRatio> cropRatios) {
        this.cropRatios = cropRatios;
        notifyDataSetChanged();
    }

    /**
     * Inserts the given ratio as the second row and selects the first row, but only when the list
     * already has more than two entries; with two or fewer, nothing changes. The list is modified
     * in place, so it must support add.
     */
    public void initSquare(CropRatio cropRatio) {
        if (cropRatios.size() > 2) {
            cropRatios.add(1, cropRatio);
            positionSelected = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_ratio, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, cropRatios.get(position));
    }

    @Override
    public int getItemCount() {
        return cropRatios != null ? cropRatios.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnlCrop;
        private ImageView imgCrop;
        private TextView lblInfo;
        private RelativeLayout relBackground;

        public MyHolder(final View itemView) {
            super(itemView);
            lnlCrop = itemView.findViewById(R.id.lnl_crop);
            imgCrop = itemView.findViewById(R.id.img_crop);
            lblInfo = itemView.findViewById(R.id.lbl_info);
            relBackground = itemView.findViewById(R.id.rel_background);
        }

        private void setData(final int position, final CropRatio cropRatio) {

            // A non-positive height keeps the row container's own layout height.
            if (heightItem > 0) {
                lnlCrop.getLayoutParams().height = heightItem;
            }

            // The tile's height comes from its layout and its width is that height times X over Y;
            // for X 2, Y 1 and a 100 px tall tile, the width becomes 200 px.
            int heightBackground = relBackground.getLayoutParams().height;
            float ratio = cropRatio.getRatioX() / cropRatio.getRatioY();

            // Set ratio of width on height
            relBackground.getLayoutParams().width = (int) (heightBackground * ratio);

            if (positionSelected == position) {
                lblInfo.setTextColor(resources.getColor(R.color.colorAccent));
                relBackground.setBackground(resources.getDrawable(R.drawable.bgr_crop_item_selected));
            } else {
                lblInfo.setTextColor(resources.getColor(R.color.colorTextCropItem));
                relBackground.setBackground(resources.getDrawable(R.drawable.bgr_crop_item));
            }

            // A zero drawable id hides the icon with INVISIBLE rather than GONE, so the tile keeps
            // the icon's space.
            if (cropRatio.getIdDrawable() != 0) {
                imgCrop.setVisibility(View.VISIBLE);
                imgCrop.setImageDrawable(resources.getDrawable(cropRatio.getIdDrawable()));
            } else {
                imgCrop.setVisibility(View.INVISIBLE);
            }

            lblInfo.setText((cropRatio.getName() != null) ? cropRatio.getName() : "");

            // Selection and redraw happen only when a callback exists; the callback runs after
            // notifyDataSetChanged, which only schedules the rebinding.
            relBackground.setOnClickListener(v -> {
                if (callback != null) {
                    positionSelected = position;
                    notifyDataSetChanged();
                    callback.chooseCropMode(cropRatio);
                }
            });
        }
    }

    public interface CropModeCallback {
        void chooseCropMode(CropRatio cropRatio);
    }
}
