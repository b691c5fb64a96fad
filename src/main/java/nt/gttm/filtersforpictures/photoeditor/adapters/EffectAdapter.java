/*
 * Lists editing tools as rows from item_tool_expand, each showing a ToolEdit's name and icon, and
 * reports taps to a ToolCallback. The constructor's row width applies only when it is above 10;
 * otherwise the inflated layout width stays. The adapter keeps no selection state. A tap rebinds
 * all rows and then passes the row's position and tool to the callback.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.annotation.SuppressLint;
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

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyHolder> {

    private Resources resources;
    private List<ToolEdit> toolMains;
    private ToolCallback callback;
    /**
     * Width forced onto each row container when greater than 10.
     */
    private int widthRow;

    public EffectAdapter(Context context, int widthRow, List<ToolEdit> toolMains, ToolCallback callback) {
        this.toolMains = toolMains;
        this.widthRow = widthRow;
        resources = context.getResources();
        this.callback = callback;
    }

    public void updateData(List<ToolEdit> data) {
        toolMains = data;
        notifyDataSetChanged();
    }

    @Override
    public EffectAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_expand, parent, false);
        return new EffectAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, toolMains.get(position));
    }

    @Override
    public int getItemCount() {
        return toolMains != null ? toolMains.size() : 0;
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

        @SuppressLint("UseCompatLoadingForDrawables")
        private void setData(int position, ToolEdit toolMain) {
            // Values of 10 or less, such as 0, keep the inflated width. A value of 200 sets every
            // row container to 200.
            if (widthRow > 10) {
                lnlEditText.getLayoutParams().width = widthRow;
            }
            lblEdit.setText(toolMain.getName());
            // getIdIcon must be a valid drawable resource id, because Resources.getDrawable throws
            // NotFoundException for an id it cannot resolve.
            imgEdit.setImageDrawable(resources.getDrawable(toolMain.getIdIcon()));
            // The position is the one captured at this bind. notifyDataSetChanged runs even when
            // no callback is set.
            lnlEditText.setOnClickListener(v -> {
                notifyDataSetChanged();
                if (callback != null) {
                    callback.chooseTool(position, toolMain);
                }
            });
        }
    }
}
