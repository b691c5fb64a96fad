/*
 * Shows a palette of color strings as swatches and marks the swatch equal to colorSelected with a
 * check image and alpha 0.8. The isBackground flag, fixed at construction, decides whether a tap
 * goes to setColorBackground or setColorShadow on TextToolCallback. After the tap, that color
 * becomes selected and all swatches rebind. updateData replaces both the palette and the
 * selection.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyHolder> {
    private Context context;
    private List<String> colors;
    private TextToolCallback callback;
    private boolean isBackground;
    /**
     * The match is by string equality, so #ffffff and #FFFFFF count as different entries.
     */
    private String colorSelected;

    public ColorAdapter(Context context, boolean isBackground, List<String> colors, TextToolCallback callback) {
        this.context = context;
        this.isBackground = isBackground;
        this.colors = colors;
        this.callback = callback;
        // Starts at "#212121", which marks that swatch until a tap or updateData changes the
        // selection.
        colorSelected = "#212121";
    }

    public void updateData(List<String> colors, String colorChoose) {
        this.colors = colors;
        this.colorSelected = colorChoose;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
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
        private ImageView imgSelected;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            imgBackground = itemView.findViewById(R.id.img_background);
            imgSelected = itemView.findViewById(R.id.img_select);
        }

        private void setData(String color) {
            // The listener is set on every bind because a reused holder may now show a different
            // color.
            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    if (isBackground){
                        callback.setColorBackground(color);
                    }else {
                        callback.setColorShadow(color);
                    }
                    colorSelected = color;
                    notifyDataSetChanged();
                }
            });
            if (colorSelected != null && colorSelected.equals(color)) {
                relBackground.setAlpha(0.8f);
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                relBackground.setAlpha(1f);
                imgSelected.setVisibility(View.GONE);
            }

            // Only the "#00000000" entry shows the off icon, with 8 px padding. Every other entry
            // clears the image so a reused holder does not keep the icon.
            if (color.equals("#00000000")) {
                imgBackground.setImageResource(R.drawable.ic_color_off_white);
                imgBackground.setPadding(8, 8, 8, 8);
            } else {
                imgBackground.setImageDrawable(null);
            }
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
            // so every entry in the list must be a parseable color.
            imgBackground.setBackgroundColor(Color.parseColor(color));
        }
    }
}
