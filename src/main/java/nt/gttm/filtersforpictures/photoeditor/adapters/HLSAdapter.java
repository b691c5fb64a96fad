/*
 * Shows a row of colour swatches, one per HLS entry. The selected swatch is filled with its colour
 * and the others show only a coloured outline. Selecting a swatch by tap or by initDefaultHLS
 * records its index, passes the entry to the callback and rebinds all rows. Replacing the list
 * clears the selection.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.HLSCallback;
import nt.gttm.filtersforpictures.photoeditor.models.HLS;

public class HLSAdapter extends RecyclerView.Adapter<HLSAdapter.MyHolder> {

    private List<HLS> hlsList;
    private Resources resources;
    /**
     * -1 means no swatch is selected.
     */
    private int positionSelected;
    private HLSCallback callback;

    public HLSAdapter(Context context, List<HLS> hlsList, HLSCallback callback) {
        this.hlsList = hlsList;
        this.resources = context.getResources();
        this.callback = callback;
        positionSelected = -1;
    }

    public void updateData(List<HLS> hlsList) {
        // The old index would point at an unrelated entry in the new list, so the selection is
        // cleared.
        positionSelected = -1;
        this.hlsList = hlsList;
        this.notifyDataSetChanged();
    }

    public void initDefaultHLS(){
        // Only acts when there is a callback and the list has more than 8 entries; it then selects
        // index 6 and reports it as if it had been tapped.
        if( callback!=null && hlsList.size()>8 ){
            positionSelected = 6;
            callback.chooseHLS(hlsList.get(6));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hls, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setData(position, hlsList.get(position));
    }

    @Override
    public int getItemCount() {
        return hlsList != null ? hlsList.size() : 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgHls;
        private LinearLayout lnlHLS;

        public MyHolder(View itemView) {
            super(itemView);
            this.lnlHLS = itemView.findViewById(R.id.lnl_hls);
            this.imgHls = itemView.findViewById(R.id.img_hls);
        }

        private void setData(int position, final HLS hls) {

            // mutate gives this view its own drawable state, so setting the stroke and colour does
            // not change other swatches that share the background.
            final GradientDrawable drawable = (GradientDrawable) imgHls.getBackground().mutate();

            if (positionSelected==position) {
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, so each HLS colour must be a valid colour string.
                drawable.setStroke(4, Color.parseColor(hls.getColor()));
                drawable.setColor(Color.parseColor(hls.getColor()));
            } else {
                drawable.setStroke(4, Color.parseColor(hls.getColor()));
                drawable.setColor(Color.TRANSPARENT);
            }
            lnlHLS.setOnClickListener(view -> {
                if (callback != null) {
                    // The selection only moves when a callback is set; otherwise a tap has no
                    // effect.
                    positionSelected = position;
                    callback.chooseHLS(hls);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
