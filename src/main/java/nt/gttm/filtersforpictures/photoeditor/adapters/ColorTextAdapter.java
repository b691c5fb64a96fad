/*
 * Lists text colors as swatches, each filling its GradientDrawable background with its color. The
 * swatch equal to colorSelected gets an overlay at alpha 0.8, and every other swatch hides the
 * overlay with alpha 0. A tap sends the color to chooseColor, makes it selected and rebinds all
 * swatches. The selection starts null, so nothing is marked until a tap, updateColorSelected or
 * the two-argument updateData sets it; the one-argument updateData keeps the current selection.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;

public class ColorTextAdapter extends RecyclerView.Adapter<ColorTextAdapter.MyHolder> {
    private Context context;
    private List<String> colors;
    private TextToolCallback callback;
    private String colorSelected;
    /**
     * Side length in pixels applied to both dimensions of each swatch. A value of 0 or less keeps
     * the size from the layout.
     */
    private int height;

    public ColorTextAdapter(Context context, List<String> colors, int height, TextToolCallback callback) {
        this.context = context;
        this.colors = colors;
        this.height = height;
        this.callback = callback;
    }

    public void updateData(List<String> colors, String colorChoose) {
        this.colors = colors;
        this.colorSelected = colorChoose;
        notifyDataSetChanged();
    }

    public void updateData(List<String> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    public void updateColorSelected(String color) {
        this.colorSelected = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(colors.get(position));
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relBackground;
        private ImageView imgBackground;
        private ImageView imgOpacity;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            imgBackground = itemView.findViewById(R.id.img_background);
            imgOpacity = itemView.findViewById(R.id.img_opacity);
        }

        /**
         * The swatch background from the layout must be a GradientDrawable, or the cast at the end
         * throws ClassCastException. A color string that Color.parseColor cannot read throws
         * IllegalArgumentException.
         */
        private void setData(String color) {
            if (height > 0) {
                relBackground.getLayoutParams().height = height;
                relBackground.getLayoutParams().width = height;
            }
            relBackground.setOnClickListener(view -> {
                // When no callback is set, a tap neither reports the color nor moves the
                // selection.
                if (callback != null) {
                    callback.chooseColor(color);
                    colorSelected = color;
                    notifyDataSetChanged();
                }
            });

            if (colorSelected != null && colorSelected.equals(color)) {
                imgOpacity.setAlpha(0.8f);
            } else {
                imgOpacity.setAlpha(0f);
            }

            ((GradientDrawable) imgBackground.getBackground()).setColor(Color.parseColor(color));
        }
    }
}
