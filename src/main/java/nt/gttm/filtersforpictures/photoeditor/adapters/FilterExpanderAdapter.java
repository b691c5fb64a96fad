/*
 * Backs an expandable list of filter groups, each holding Effect children, with one checkbox per
 * row to show or hide effects. The adapter changes the FilterGroup and Effect objects in its list
 * in place, so a caller reads the result back through getFilterGroupList and checks isChanged. A
 * group checkbox sets every child and the group's visible count at once. A child checkbox moves
 * the count by one and re-derives the group checkbox from it. Row views are inflated fresh on
 * every call and bound through short-lived holder objects that share the adapter's isChanged flag.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.models.FilterGroup;

public class FilterExpanderAdapter extends BaseExpandableListAdapter {

    private List<FilterGroup> filterGroupList;
    private Activity activity;
    /**
     * Goes true on the first checkbox change from either holder, and nothing here sets it back to
     * false, not even updateData.
     */
    private boolean isChanged;

    public FilterExpanderAdapter(Activity activity, List<FilterGroup> filterGroupList) {
        this.activity = activity;
        this.filterGroupList = filterGroupList;
    }

    /**
     * Keeps the given list itself rather than a copy, so the holders' edits land in the caller's
     * FilterGroup objects.
     */
    public void updateData(List<FilterGroup> filterGroupList){
        this.filterGroupList = filterGroupList;
        notifyDataSetChanged();
    }

    public List<FilterGroup> getFilterGroupList(){
        return this.filterGroupList;
    }

    public boolean isChanged() {
        return isChanged;
    }

    @Override
    public int getGroupCount() {
        return filterGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null children shows no child rows.
        if( filterGroupList.get(groupPosition).getChildren()!=null ){
            // This is also why getChild is never asked for a child of a group whose children are
            // null.
            return filterGroupList.get(groupPosition).getChildren().size();
        }else {
            return 0;
        }

    }

    @Override
    public FilterGroup getGroup(int groupPosition) {
        return filterGroupList.get(groupPosition);
    }

    @Override
    public Effect getChild(int groupPosition, int childPosition) {
        return filterGroupList.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Ids are all 0; since hasStableIds is false, the list does not rely on them to tell rows
     * apart.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new row is inflated each time, so each row gets its
        // own checkbox with no earlier listener attached.
        view = LayoutInflater.from(activity).inflate(R.layout.item_group_filter_presets, null);

        new GroupViewHolder(view).setData(filterGroupList.get(groupPosition));

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        view = LayoutInflater.from(activity).inflate(R.layout.item_filter_presets, null);

        final ChildViewHolder holder = new ChildViewHolder(view);
        view.setTag(holder);

        final FilterGroup group = filterGroupList.get(groupPosition);
        final Effect item = group.getChildren().get(childPosition);
        holder.setData(group, item);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupViewHolder{

        private TextView lblPackageName, lblSize;
        private CheckBox chkAll;

        private GroupViewHolder(View v){
            lblPackageName = v.findViewById(R.id.lbl_package_name);
            lblSize = v.findViewById(R.id.lbl_size);
            chkAll  = v.findViewById(R.id.chk_all);
        }

        public void setData(final FilterGroup group){
            lblPackageName.setText(group.getNameGroup());
            // Shows visible over total, for example "2/5 Filter" when two of five effects are on;
            // a group with null children shows a total of 0.
            lblSize.setText(String.format("%s/%s Filter",group.getCountVisible(), group.getChildren()!=null ? group.getChildren().size() : 0));
            // A group with no children cannot be toggled, which keeps processGroupCheck from
            // looping over null children.
            chkAll.setEnabled(group.getChildren()!=null && group.getChildren().size()>0);
            chkAll.setChecked(group.isVisible());
            // The listener is attached after setChecked, so setting the bound state does not run
            // the toggle logic.
            chkAll.setOnCheckedChangeListener((buttonView, isChecked) -> processGroupCheck(group, isChecked) );
        }

        private void processGroupCheck(FilterGroup group, boolean isChecked) {
            isChanged = true;
            group.setVisible(isChecked);
            // The count is all or nothing: for 5 children it becomes 5 when checked and 0 when
            // cleared.
            group.setCountVisible(isChecked?group.getChildren().size():0);
            for(Effect effect : group.getChildren()){
                effect.setVisible(isChecked);
                notifyDataSetChanged();
            }
        }
    }


    private class ChildViewHolder{

        private TextView lblName;
        private CheckBox chkFilter;

        private ChildViewHolder(View v){

            lblName = v.findViewById(R.id.lbl_name);
            chkFilter = v.findViewById(R.id.chk_filter);
        }

        public void setData(FilterGroup group, final Effect item) {
            lblName.setText(item.getName());
            chkFilter.setChecked(item.isVisible());
            // As with the group row, the listener comes after setChecked, so binding does not
            // change the count.
            chkFilter.setOnCheckedChangeListener((buttonView, isChecked) -> onFilterChecked(group, item, isChecked));
        }

        private void onFilterChecked(FilterGroup group, Effect item, boolean isChecked) {
            isChanged = true;
            item.setVisible(isChecked);
            // Example: in a group of 3 with 2 visible, checking the third makes the count 3, which
            // equals the size, so the group box becomes checked. Clearing any child always clears
            // the group box.
            if( isChecked ){
                group.setCountVisible(group.getCountVisible()+1);
                group.setVisible(group.getCountVisible()==group.getChildren().size());
            }else {
                group.setCountVisible(group.getCountVisible()-1);
                group.setVisible(false);
            }
            notifyDataSetChanged();
        }
    }

}
