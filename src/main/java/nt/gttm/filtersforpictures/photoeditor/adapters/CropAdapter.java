/*
 * Shows crop ratios as RecyclerView rows, sizing each row's frame to its aspect ratio and
 * highlighting one selected row. Rows are inflated from item_crop and filled by MyHolder.setData,
 * which compares the bound position with the shared positionSelected field to choose colours and
 * background. A tap stores the row's position, then rebinds every row through notifyDataSetChanged
 * so the highlight moves. Finally it passes the chosen CropRatio to the CropModeCallback. The
 * selection starts at 0 and updateData leaves it unchanged.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.CropRatio;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.MyHolder> {

    private Context context;
    private List<CropRatio> cropRatios;
    private Resources resources;
    private CropModeCallback callback;
    /**
     * Index of the highlighted row. setData compares it with each bound position, and only a row
     * tap changes it.
     */
    private int positionSelected;

    public CropAdapter(Context context, List<CropRatio> cropRatios, CropModeCallback callback) {
        this.context = context;
        this.cropRatios = cropRatios;
        this.callback = callback;
        resources = context.getResources();
        positionSelected = 0;
    }

    public void updateData(List<CropRatio> cropRatios) {
        this.cropRatios = cropRatios;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, cropRatios.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before updateData supplies
        // data.
        return cropRatios != null ? cropRatios.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgCrop;
        private TextView lblInfo;
        private RelativeLayout relBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgCrop = itemView.findViewById(R.id.img_crop);
            lblInfo = itemView.findViewById(R.id.lbl_info);
            relBackground = itemView.findViewById(R.id.rel_background);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void setData(int position, CropRatio cropRatio) {
            // The frame keeps the height from its layout and takes a width of height × ratioX /
            // ratioY. For example, a 1:1 ratio gives a square frame as tall as the layout height.
            int height = relBackground.getLayoutParams().height;
            float ratio = cropRatio.getRatioX() / cropRatio.getRatioY();
            relBackground.getLayoutParams().width = (int) (height * ratio);
            if (positionSelected == position) {
                lblInfo.setTextColor(resources.getColor(R.color.colorAccent));
                relBackground.setBackground(resources.getDrawable(R.drawable.bgr_crop_item_selected));
            } else {
                lblInfo.setTextColor(resources.getColor(R.color.colorTextCropItem));
                relBackground.setBackground(resources.getDrawable(R.drawable.bgr_crop_item));
            }
            // A zero drawable id means the ratio has no icon. INVISIBLE is used rather than GONE,
            // so the image slot still takes its space in the row.
            if (cropRatio.getIdDrawable() != 0) {
                imgCrop.setVisibility(View.VISIBLE);
                imgCrop.setImageDrawable(resources.getDrawable(cropRatio.getIdDrawable()));
            } else {
                imgCrop.setVisibility(View.INVISIBLE);
            }
            // A null name is shown as empty text, so a recycled row does not keep the previous
            // label.
            lblInfo.setText(cropRatio.getName() != null ? cropRatio.getName() : "");
            // The listener captures this bind's position and ratio. Without a callback, a tap
            // changes nothing. Otherwise the full rebind clears the old highlight before the
            // callback learns of the choice.
            relBackground.setOnClickListener(v -> {
                if (callback != null) {
                    positionSelected = position;
                    notifyDataSetChanged();
                    callback.chooseCropMode(cropRatio);
                }
            });
        }
    }

    /**
     * Receives the tapped ratio after positionSelected has already moved to it.
     */
    public interface CropModeCallback {
        void chooseCropMode(CropRatio cropRatio);
    }
}
