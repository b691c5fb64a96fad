/*
 * Lists filters as thumbnail rows with three kinds of entry. Real filters have a filter object.
 * Setting entries use item_setting. Entries with neither act as narrow invisible spacers.
 * Selection is kept on the Effect objects: a filter tap reports to the FilterCallback and then
 * marks every same-named entry selected, while a setting tap calls onFilterManager.
 * getPositionByHeader and groupName map between group names and list indexes using the group order
 * from updateData. resetFilters moves the selection back to the entry named "NONE".
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.FilterCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyHolder> {

    /**
     * View type for setting entries; all other entries use the superclass default type.
     */
    private static final int TYPE_SETTING = 1;

    private Resources resources;
    private List<Effect> filterList;
    private int widthRow;
    private int heightRow;
    private FilterCallback callback;
    private String groupCurrent;
    private List<String> groupList;

    public FilterAdapter(Context context, int widthRow, List<Effect> filterList, FilterCallback callback) {
        this.widthRow = widthRow;
        // Computed once here, so every row shares a height of 1.3 × widthRow, for example 130 for
        // a width of 100.
        heightRow = (int) (1.3f * widthRow);
        this.filterList = filterList;
        resources = context.getResources();
        this.callback = callback;
        groupCurrent = "NONE";
        groupList = new ArrayList<>();
    }

    public void updateData(List<Effect> filterList, List<String> groupList) {
        this.filterList = filterList;
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public void resetFilters() {
        for (Effect data : filterList) {
            // Only entries named exactly "NONE" become selected, and entries with null names are
            // cleared too. Every list entry must be non-null here.
            if (data.getName() != null && data.getName().equals("NONE")) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the list; groupList stays as last set by updateData.
     */
    public void updateDataThumbnail(List<Effect> filterList) {
        this.filterList = filterList;
        notifyDataSetChanged();
    }

    /**
     * Entries with null names keep their flag. Every other entry is selected only if its name
     * equals the tapped filter's.
     */
    private void updateFilterChoose(Effect filter) {
        for (Effect data : filterList) {
            if (data.getName() != null) {
                data.setSelected(data.getName().equals(filter.getName()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both branches record the group and return its last index, so the comparison does not change
     * the result. A return of -1 means the group was not found.
     */
    public int getPositionByHeader(String group) {
        if (groupList.indexOf(group) > groupList.indexOf(groupCurrent)) {
            groupCurrent = group;
            return getPositionEndHeader(group);
        } else {
            groupCurrent = group;
            return getPositionEndHeader(group);
        }
    }

    public List<Effect> getFilterList() {
        return filterList;
    }

    private int getPositionEndHeader(String group) {
        // Scans backwards for the group's last index and stops before index 0, so position 0 never
        // matches. Entries must be non-null.
        for (int i = filterList.size() - 1; i > 0; i--) {
            if (filterList.get(i).getGroupName() != null) {
                if (filterList.get(i).getGroupName().equals(group)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Forward scan for the group's first index, index 0 included. It returns -1 when the group is
     * absent.
     */
    private int getPositionFirstHeader(String group) {
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).getGroupName() != null) {
                if (filterList.get(i).getGroupName().equals(group)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An entry with no group takes the next entry's group, and the last position or beyond returns
     * "". For [A, no group, B], position 1 gives B's group.
     */
    public String groupName(int position) {
        if (filterList.size() > position + 1) {
            if (filterList.get(position).getGroupName() != null) {
                return filterList.get(position).getGroupName();
            } else {
                return filterList.get(position + 1).getGroupName();
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose isSetting is true gets TYPE_SETTING and is inflated from
        // item_setting.
        return filterList.get(position).isSetting() ? TYPE_SETTING : super.getItemViewType(position);
    }

    @Override
    public FilterAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share MyHolder, so item_setting must contain lnl_filter, because setData
        // sizes it for every row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        if (viewType == TYPE_SETTING) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        }
        return new FilterAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(filterList.get(position));
    }

    @Override
    public int getItemCount() {
        return filterList != null ? filterList.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnlFilter;
        private TextView lblFilterName;
        private ImageView imgFilter;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lnlFilter = itemView.findViewById(R.id.lnl_filter);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_name);
            imgFilter = itemView.findViewById(R.id.img_filter);
        }

        private void setData(final Effect filter) {
            lnlFilter.getLayoutParams().height = heightRow;
            // A null filter means either a setting entry, visible at 80% width, or a spacer,
            // invisible at 20% width. With widthRow 100 these are 80 and 20.
            if (filter.getFilter() == null) {
                if (filter.isSetting()) {
                    lnlFilter.setVisibility(View.VISIBLE);
                    lnlFilter.getLayoutParams().width = (int) (widthRow * 0.8);
                } else {
                    lnlFilter.setVisibility(View.INVISIBLE);
                    lnlFilter.getLayoutParams().width = (int) (widthRow * 0.2);
                }
            } else {
                lnlFilter.setVisibility(View.VISIBLE);
                lnlFilter.getLayoutParams().width = widthRow;
                lblFilterName.setText(filter.getName());
                if (filter.isSelected()) {
                    lnlFilter.setBackground(resources.getDrawable(R.drawable.bgr_filter_selected));
                } else {
                    lnlFilter.setBackground(resources.getDrawable(R.drawable.bgr_filter));
                }
                if (filter.getBitmapThumbnail() != null) {
                    imgFilter.setImageBitmap(filter.getBitmapThumbnail());
                }
            }
            // Filters report through filterCallback and then update the selection, and setting
            // entries call onFilterManager. Spacer taps, and any tap without a callback, do
            // nothing.
            lnlFilter.setOnClickListener(v -> {
                if (callback != null) {
                    if (filter.getFilter() != null && !filter.isSetting()) {
                        callback.filterCallback(filter);
                        updateFilterChoose(filter);
                    } else if (filter.isSetting()) {
                        callback.onFilterManager();
                    }
                }
            });
        }
    }
}
