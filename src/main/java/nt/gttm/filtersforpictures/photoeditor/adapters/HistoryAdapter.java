/*
 * Lists applied filter configurations taken from a map, led by a "Reset all" row that has a null
 * key. Tapping a row flips its selection. Tapping the reset row gives every row its new state,
 * while tapping any other row re-derives the reset row from the rest. Each change is written back
 * into the held map and sent to the callback, and the row's overlay shows whether it is selected.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ConfigCallback;

import org.wysaid.models.ConfigFilter;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyHolder> {

    private List<ConfigFilter> dataHistories;
    /**
     * This is the same map object passed to updateData, so onChooseConfig's puts show up in the
     * caller's map.
     */
    private Map<String, ConfigFilter> mapHistories;
    private Context context;
    private ConfigCallback callback;

    public HistoryAdapter(Context context, ConfigCallback callback) {
        this.context = context;
        // Starts empty, so the list shows nothing before updateData.
        this.dataHistories = new ArrayList<>();
        this.callback = callback;
    }

    public void updateData(Map<String, ConfigFilter> mapHistory) {

        this.mapHistories = mapHistory;
        this.dataHistories = new ArrayList<>();
        // A null or empty map gives no rows at all, not even the reset row.
        if( mapHistories!=null && mapHistories.size()>0 ){
            dataHistories.add(new ConfigFilter("Reset all",null, null, R.drawable.ic_reset));
            // Rows follow the map's key iteration order, which depends on the kind of map passed
            // in.
            for( String key : mapHistories.keySet()){
                dataHistories.add(mapHistories.get(key));
            }
        }
        notifyDataSetChanged();
    }

    private void onChooseConfig(final ConfigFilter config) {
        // Used when updateData was given null or was never called.
        if( mapHistories==null )
            mapHistories = new HashMap<>();
        // The flip comes first, so everything below reads the new state.
        config.setSelect(!config.isSelect());
        // A null key marks the reset row; it pushes its new state to every row, itself included.
        if( config.getKey()==null){
            for( ConfigFilter row : dataHistories ){
                row.setSelect(config.isSelect());
                // The reset row has no key, so it is never put into the map.
                if( row.getKey()!=null )
                    mapHistories.put(row.getKey(), row);
            }
        }else {
            // The reset row is re-derived from this change before the config is stored.
            checkEnableReset(config);
            mapHistories.put(config.getKey(), config);
        }

        if( callback!=null ){
            callback.onChooseMapConfig(config);
        }

        notifyDataSetChanged();
    }

    private void checkEnableReset(ConfigFilter changed) {
        if( dataHistories!=null && dataHistories.size()>0 ){
            // Example: with A and B selected, clearing A finds B still selected, so the reset row
            // stays on; clearing B as well finds none, so it goes off. Selecting any row turns it
            // on without a scan.
            boolean anySelected = changed.isSelect();
            if( !changed.isSelect() ){
                anySelected = false;
                for( ConfigFilter config : dataHistories ){
                    if( config.getKey()!=null && config.isSelect() ){
                        anySelected = true;
                        break;
                    }
                }
            }
            // Index 0 is the reset row because updateData always adds it first.
            dataHistories.get(0).setSelect(anySelected);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setData(dataHistories.get(position));
    }

    @Override
    public int getItemCount() {
        return dataHistories!=null ? dataHistories.size() : 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imgHistory;
        private TextView lblHistory;
        private RelativeLayout relBackground;
        private View viewDisable;

        public MyHolder(View itemView) {
            super(itemView);
            this.imgHistory = itemView.findViewById(R.id.img_history);
            this.lblHistory = itemView.findViewById(R.id.lbl_history);
            this.relBackground = itemView.findViewById(R.id.rel_background);
            this.viewDisable = itemView.findViewById(R.id.view_disable);
        }

        private void setData(final ConfigFilter config) {
            // The overlay covers rows that are not selected and is hidden for selected ones.
            viewDisable.setVisibility(config.isSelect() ? View.GONE : View.VISIBLE);
            lblHistory.setText(config.getNameGroup());
            imgHistory.setImageResource(config.getIdResource());
            relBackground.setOnClickListener(view -> onChooseConfig(config));
        }
    }
}
