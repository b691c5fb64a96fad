/*
 * Shows the editor's tool row, highlights the current tool and forwards tool choices to a
 * ToolCallback. A tap calls the callback first and then moves the highlight only for tools that
 * are neither new-layout nor full, so those tools open without changing the selection.
 * revertPosition and initFilterDefault call the callback directly without a tap, and lockTool
 * turns off taps for all rows.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;

public class ToolMainAdapter extends RecyclerView.Adapter<ToolMainAdapter.MyHolder> {

    private List<ToolEdit> toolMains;
    /**
     * Index of the highlighted row; it starts at 1, while updateData resets it to 0.
     */
    private int positionSelected;
    private Resources resources;
    private ToolCallback callback;
    private int widthRow;
    private int colorActive;
    private boolean isLockTool;

    public ToolMainAdapter(Context context, int widthRow, List<ToolEdit> toolMains, ToolCallback callback) {
        this.toolMains = toolMains;
        this.widthRow = widthRow;
        this.resources = context.getResources();
        this.callback = callback;
        this.colorActive = resources.getColor(R.color.colorAccent);
        this.positionSelected = 1;
    }

    /**
     * Sends the highlighted tool to the callback again; that tool is still the one chosen before
     * any new-layout or full tool, because those never move the highlight. Nothing happens if the
     * index is outside the list or the item is null.
     */
    public void revertPosition() {
        if (toolMains != null) {
            if (toolMains.size() > positionSelected && positionSelected >= 0) {
                ToolEdit toolEdit = toolMains.get(positionSelected);
                if (toolEdit != null) {
                    callback.chooseTool(positionSelected, toolEdit);
                }
            }
        }
    }

    public void updateData(List<ToolEdit> toolMains) {
        positionSelected = 0;
        this.toolMains = toolMains;
        notifyDataSetChanged();
    }

    public void lockTool(boolean lock) {
        isLockTool = lock;
        notifyDataSetChanged();
    }

    /**
     * Sends the second tool to the callback when the list has at least two entries, which matches
     * the initial highlight of 1; positionSelected is left unchanged.
     */
    public void initFilterDefault() {
        if (toolMains != null && toolMains.size() > 1) {
            callback.chooseTool(1, toolMains.get(1));
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tool_main, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, toolMains.get(position));
    }

    @Override
    public int getItemCount() {
        return toolMains != null ? toolMains.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnlEditText;
        private ImageView imgEdit;
        private TextView lblEdit;

        public MyHolder(View itemView) {
            super(itemView);

            imgEdit = itemView.findViewById(R.id.img_edit);
            lblEdit = itemView.findViewById(R.id.lbl_edit);
            lnlEditText = itemView.findViewById(R.id.lnl_edit_text);
        }

        private void setData(final int position, final ToolEdit toolMain) {

            lnlEditText.getLayoutParams().width = widthRow;

            lblEdit.setText(toolMain.getName());
            imgEdit.setImageDrawable(resources.getDrawable(toolMain.getIdIcon()));

            // New-layout tools are never drawn highlighted, even at the selected index; the tint
            // uses MULTIPLY, so a white filter leaves the icon's own colours.
            if (!toolMain.isNewLayout() && (position == positionSelected)) {
                lblEdit.setTextColor(colorActive);
                imgEdit.getDrawable().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            } else {
                lblEdit.setTextColor(Color.WHITE);
                imgEdit.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }

            lnlEditText.setOnClickListener(v -> {
                // While the adapter is locked, taps do nothing; the lambda reads the flag at tap
                // time, so locking works even before the rows are redrawn.
                if (!isLockTool) {
                    callback.chooseTool(position, toolMain);
                    if (!(toolMain.isNewLayout() || toolMain.isFull())) {
                        positionSelected = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
