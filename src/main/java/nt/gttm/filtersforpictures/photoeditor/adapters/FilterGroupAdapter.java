/*
 * Shows a row of filter-group header strings and highlights the selected one. The selection is
 * kept only as a list index. Tapping a header reports its position and text to the callback, then
 * moves the highlight. updateGroupSelected lets outside code move the highlight by header text.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.FilterCallback;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.MyHolder> {

    private List<String> filtersHeader;
    private Resources resources;
    /**
     * Starts at 0, so the first header is highlighted until something else is chosen.
     */
    private int positionSelected;
    private FilterCallback callback;

    public FilterGroupAdapter(Context context, List<String> filtersHeader, FilterCallback callback) {
        this.filtersHeader = filtersHeader;
        this.resources = context.getResources();
        positionSelected = 0;
        this.callback = callback;
    }

    public void updateData(List<String> filtersHeader) {
        this.filtersHeader = filtersHeader;
        this.notifyDataSetChanged();
    }

    public void updateGroupSelected(String group){
        // indexOf returns -1 for a header not in the list, and then no row is highlighted.
        this.positionSelected = filtersHeader.indexOf(group);
        this.notifyDataSetChanged();
    }

    public int getPositionSelected(){
        return this.positionSelected;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setData(position, filtersHeader.get(position));
    }

    @Override
    public int getItemCount() {
        return filtersHeader!=null ? filtersHeader.size() : 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relFilter;
        private TextView lblFilterName;

        public MyHolder(View itemView) {
            super(itemView);
            this.relFilter = itemView.findViewById(R.id.rel_filter_group);
            this.lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        private void setData(int position, String header) {
            lblFilterName.setText(header);
            // Only the selected row gets the highlight background; every other row has its
            // background cleared, so a recycled view does not keep an old highlight.
            if( positionSelected==position )
                lblFilterName.setBackground(resources.getDrawable(R.drawable.bgr_header_selected));
            else lblFilterName.setBackground(null);

            relFilter.setOnClickListener(view -> onHeaderSelected(position, header));

        }

        private void onHeaderSelected(int position, String header) {
            // Without a callback a tap does nothing at all, and the highlight stays where it was.
            if( callback!=null ){
                callback.onGroupCallback(position, header);
                positionSelected = position;
                // Rebinds every row so the previous header loses its highlight.
                notifyDataSetChanged();
            }
        }
    }
}
