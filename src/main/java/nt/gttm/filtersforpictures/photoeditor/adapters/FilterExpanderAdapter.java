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

/**
 * Two-level list of filter groups and their effects. Every change marks isChanged so the caller
 * can tell whether visibility was edited.
 */
public class FilterExpanderAdapter extends BaseExpandableListAdapter {

    private List<FilterGroup> filterGroupList;
    private Activity activity;
    private boolean isChanged;

    public FilterExpanderAdapter(Activity cx, List<FilterGroup> filterGroupList) {
        this.activity = cx;
        this.filterGroupList = filterGroupList;
    }

    /**
     * Replaces the list reference itself, so getFilterGroupList returns the same objects that the
     * checkboxes edit.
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
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, so the convertView passed in is never reused.
        view = LayoutInflater.from(activity).inflate(R.layout.item_group_filter_presets, null);

        final GroupViewHolder holder = new GroupViewHolder(view);

        final FilterGroup item = filterGroupList.get(groupPosition);
        holder.setData(item);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        view = LayoutInflater.from(activity).inflate(R.layout.item_filter_presets, null);

        final ChildViewHolder holder1 = new ChildViewHolder(view);
        view.setTag(holder1);

        final FilterGroup group = filterGroupList.get(groupPosition);
        final Effect item = group.getChildren().get(childPosition);
        holder1.setData(group, item);

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    private class GroupViewHolder{

        private TextView lblPackageName, lblSize;
        private CheckBox chkAll;

        private GroupViewHolder(View v){
            lblPackageName = (TextView) v.findViewById(R.id.lbl_package_name);
            lblSize = (TextView) v.findViewById(R.id.lbl_size);
            chkAll  = (CheckBox) v.findViewById(R.id.chk_all);
        }

        public void setData(final FilterGroup group){
            lblPackageName.setText(group.getNameGroup());
            // Example: 3 visible out of 5 children gives "3/5 Filter".
            lblSize.setText(String.format("%s/%s Filter",group.getCountVisible(), group.getChildren()!=null ? group.getChildren().size() : 0));
            // The select-all box is disabled for empty groups.
            chkAll.setEnabled(group.getChildren()!=null && group.getChildren().size()>0);
            // setChecked is called before the listener is attached, and the view is brand new, so
            // binding never triggers processGroupCheck.
            chkAll.setChecked(group.isVisible());
            chkAll.setOnCheckedChangeListener((compoundButton, b) -> processGroupCheck(group, b) );
        }

        private void processGroupCheck(FilterGroup group, boolean b) {
            isChanged = true;
            group.setVisible(b);
            // Keeps countVisible equal to the number of checked children: all of them when
            // checked, none when cleared.
            group.setCountVisible(b?group.getChildren().size():0);
            for(Effect effect : group.getChildren()){
                effect.setVisible(b);
                notifyDataSetChanged();
            }
        }
    }


    private class ChildViewHolder{

        private TextView lblName;
        private CheckBox chkFilter;

        private ChildViewHolder(View v){

            lblName = (TextView) v.findViewById(R.id.lbl_name);
            chkFilter = (CheckBox) v.findViewById(R.id.chk_filter);
        }

        public void setData(FilterGroup group, final Effect item) {
            lblName.setText(item.getName());
            chkFilter.setChecked(item.isVisible());
            chkFilter.setOnCheckedChangeListener((buttonView, isChecked) -> onFilterChecked(group, item, isChecked));
        }

        /**
         * Keeps countVisible in step one at a time. The group counts as visible only when every
         * child is checked. Example: 4 of 5 checked, and checking the fifth makes 5 == 5, so the
         * group becomes visible. Unchecking any child clears the group flag.
         */
        private void onFilterChecked(FilterGroup group, Effect item, boolean isChecked) {
            isChanged = true;
            item.setVisible(isChecked);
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
