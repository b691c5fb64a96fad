/*
 * Shows the effect group headers as labels and draws the selected header over bgr_header_selected.
 * The selection starts at position 0. A tap reports the position and the effect's type to
 * EffectCallback, then moves the selection and rebinds all headers. updateData replaces the list
 * but keeps positionSelected, so the same index stays highlighted in the new list.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.EffectCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

public class BlendGroupAdapter extends RecyclerView.Adapter<BlendGroupAdapter.MyHolder> {
    private List<Effect> effectTypes;
    private Resources resources;
    private EffectCallback callback;
    /**
     * Index of the highlighted header. It starts at 0, so the first header is highlighted on the
     * first bind.
     */
    private int positionSelected;

    public BlendGroupAdapter(Context context, List<Effect> effectTypes, EffectCallback callback) {
        this.effectTypes = effectTypes;
        resources = context.getResources();
        positionSelected = 0;
        this.callback = callback;
    }

    /**
     * The type argument is not read here. If the new list is shorter than positionSelected + 1, no
     * header is highlighted.
     */
    public void updateData(String type, List<Effect> effectTypes) {
        this.effectTypes = effectTypes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, effectTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return effectTypes != null ? effectTypes.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFilter;
        private TextView lblFilterName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relFilter = itemView.findViewById(R.id.rel_filter_group);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        private void setData(int position, Effect effectType) {
            lblFilterName.setText(effectType.getName());
            if (positionSelected == position) {
                lblFilterName.setBackground(resources.getDrawable(R.drawable.bgr_header_selected));
            } else {
                // The background is cleared on every non-selected bind, so a reused holder drops a
                // highlight left from another position.
                lblFilterName.setBackground(null);
            }
            relFilter.setOnClickListener(view -> onHeaderSelected(position, effectType.getType()));
        }

        /**
         * The selection changes only when a callback is set. Without one, a tap neither reports
         * nor highlights.
         */
        private void onHeaderSelected(int position, String type) {
            if (callback != null) {
                callback.onTypeCallback(position, type);
                positionSelected = position;
                notifyDataSetChanged();
            }
        }
    }
}
