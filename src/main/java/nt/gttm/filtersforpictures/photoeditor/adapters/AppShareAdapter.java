/*
 * Shows share targets as square tiles, each with a name and an image, and passes the tapped
 * AppShare to AppShareCallback. The size given to the constructor sets both the width and the
 * height of every tile. updateData swaps the list and rebinds all tiles.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.AppShare;

public class AppShareAdapter extends RecyclerView.Adapter<AppShareAdapter.MyHolder> {
    private Context context;
    private List<AppShare> data;
    /**
     * Size in pixels, applied to both the width and the height of each tile, so every tile is
     * square.
     */
    private int size;
    private AppShareCallback callback;

    public AppShareAdapter(Context context, int size, List<AppShare> data, AppShareCallback callback) {
        this.context = context;
        this.data = data;
        this.size = size;
        this.callback = callback;
    }

    public void updateData(List<AppShare> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlBackground;
        private TextView lblName;
        private ImageView imgApp;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lnlBackground = itemView.findViewById(R.id.lnl_background);
            lblName = itemView.findViewById(R.id.lbl_name);
            imgApp = itemView.findViewById(R.id.img_app);
        }

        private void setData(AppShare appShare) {
            lnlBackground.getLayoutParams().width = size;
            lnlBackground.getLayoutParams().height = size;
            lblName.setText(appShare.getAppName());
            imgApp.setImageResource(appShare.getIdImage());

            // When no callback is set, a tap does nothing.
            lnlBackground.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onShareApp(appShare);
                }
            });
        }
    }

    /**
     * Receives the AppShare behind the tapped tile.
     */
    public interface AppShareCallback {
        void onShareApp(AppShare appShare);
    }
}
