/*
 * Shows the groups of the effect list as header tabs from item_filter_group, each labelled with
 * the group name of its Effect. One tab is highlighted through the shared positionSelected, which
 * starts at 0. It moves on a tap, or when updateGroupSelected receives a group name. A tap reports
 * the position and group to the EffectCallback before moving the highlight and rebinding all rows.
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

public class EffectGroupAdapter extends RecyclerView.Adapter<EffectGroupAdapter.MyHolder> {

    private Resources resources;
    private List<Effect> effectsGroup;
    private EffectCallback callback;
    private int positionSelected;

    public EffectGroupAdapter(Context context, List<Effect> effectsGroup, EffectCallback callback) {
        this.effectsGroup = effectsGroup;
        resources = context.getResources();
        positionSelected = 0;
        this.callback = callback;
    }

    /**
     * Replaces the headers and rebinds. positionSelected is kept, so the highlight stays at the
     * same index in the new list.
     */
    public void updateData(String nameGroup, final List<Effect> data) {
        effectsGroup = data;
        notifyDataSetChanged();
    }

    public void updateGroupSelected(String groupName) {
        // Takes the first header whose group matches; if none matches, the old highlight stays.
        // Every entry needs a non-null group name because equals is called on it. With headers [A,
        // B, C], "B" moves the highlight to 1.
        for (int i = 0; i < effectsGroup.size(); i++) {
            if (effectsGroup.get(i).getGroupName().equals(groupName)) {
                positionSelected = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, effectsGroup.get(position));
    }

    @Override
    public int getItemCount() {
        return effectsGroup != null ? effectsGroup.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView lblFilterName;
        private RelativeLayout relFilter;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relFilter = itemView.findViewById(R.id.rel_filter_group);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        private void setData(int position, final Effect effectGroup) {
            lblFilterName.setText(effectGroup.getGroupName());
            if (positionSelected == position) {
                lblFilterName.setBackground(resources.getDrawable(R.drawable.bgr_header_selected));
            } else {
                // A null background removes a highlight that a recycled row may still carry.
                lblFilterName.setBackground(null);
            }
            relFilter.setOnClickListener(v -> onHeaderSelected(position, effectGroup.getGroupName()));
        }

        /**
         * Without a callback the tap is ignored and the highlight does not move.
         */
        private void onHeaderSelected(int pos, String group) {
            if (callback != null) {
                callback.onGroupCallback(pos, group);
                positionSelected = pos;
                notifyDataSetChanged();
            }
        }
    }
}
