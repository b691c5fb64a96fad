/*
 * Lists the Adjust tools as rows, each with an icon and a label, and paints the last tapped row in
 * the accent color while every other row stays white. A tap reports the position and the Adjust to
 * AdjustCallback, then marks that row selected and rebinds all rows. The reset and update methods
 * only change the current process value of Adjusts in the held list; they do not rebind.
 * updateData swaps the list and clears the selection.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.AdjustCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Adjust;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.MyHolder> {
    private List<Adjust> toolAdjust;
    /**
     * Width in pixels for each row's container. It is applied only when above 10; smaller values
     * keep the width from the layout.
     */
    private int widthRow;
    private Resources resources;
    private AdjustCallback callback;
    /**
     * -1 means no row is selected, since no bound position can equal it.
     */
    private int positionSelected;
    private int colorActive;

    public AdjustAdapter(Context context, int widthRow, List<Adjust> toolAdjust, AdjustCallback callback) {
        this.toolAdjust = toolAdjust;
        this.widthRow = widthRow;
        resources = context.getResources();
        this.callback = callback;
        positionSelected = -1;
        colorActive = resources.getColor(R.color.colorAccent);
    }

    public void updateData(List<Adjust> toolAdjust) {
        positionSelected = -1;
        this.toolAdjust = toolAdjust;
        notifyDataSetChanged();
    }

    /**
     * An Adjust goes back to its constant value when mapRemove has any non-null entry for its key.
     * A key mapped to false is still reset, because only null is checked.
     */
    public void resetEffect(Map<String, Boolean> mapRemove) {
        for (Adjust adjust : toolAdjust) {
            if (mapRemove.get(adjust.getKey()) != null) {
                adjust.setCurrentProcess(adjust.getConstantProcess());
            }
        }
    }

    public void resetEffect() {
        for (Adjust adjust : toolAdjust) {
            adjust.setCurrentProcess(adjust.getConstantProcess());
        }
    }

    /**
     * Only the first Adjust whose key equals codeAdjust is changed. If no key matches, every value
     * stays as it was.
     */
    public void updateCurrentProcess(String codeAdjust, int newData) {
        for (Adjust adjust : toolAdjust) {
            if (adjust.getKey().equals(codeAdjust)) {
                adjust.setCurrentProcess(newData);
                break;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_adjust, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, toolAdjust.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return toolAdjust != null ? toolAdjust.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgEdit;
        private TextView lblEdit;
        private LinearLayout lnlEditText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgEdit = itemView.findViewById(R.id.img_edit);
            lblEdit = itemView.findViewById(R.id.lbl_edit);
            lnlEditText = itemView.findViewById(R.id.lnl_edit_text);
        }

        private void setData(int position, Adjust adjust) {
            if (widthRow > 10) {
                lnlEditText.getLayoutParams().width = widthRow;
            }
            lblEdit.setText(adjust.getName());
            imgEdit.setImageDrawable(resources.getDrawable(adjust.getIdIcon()));
            if (position == positionSelected) {
                lblEdit.setTextColor(colorActive);
                // MULTIPLY tints the icon pixels with the row color, so the icon takes the accent
                // color or white along with the label.
                imgEdit.getDrawable().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            } else {
                lblEdit.setTextColor(Color.WHITE);
                imgEdit.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
            // The lambda keeps the position from this bind. The selection moves only when a
            // callback is set.
            lnlEditText.setOnClickListener(view -> {
                if (callback != null) {
                    callback.chooseAdjust(position, adjust);
                    positionSelected = position;
                    // Every row is rebound so the previously selected row returns to white.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
