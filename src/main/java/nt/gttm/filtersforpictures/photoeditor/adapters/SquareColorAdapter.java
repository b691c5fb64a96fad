/*
 * Binds colour strings to swatch rows. A tap records the colour, rebinds every row so only
 * matching swatches show the overlay, then reports the colour to SquareCallback. Selection is kept
 * by value, so duplicate colours light up together, and a null list shows no rows.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquareColorBinding;
import nt.gttm.filtersforpictures.photoeditor.interfaces.SquareCallback;

/**
 * Colour swatches for the square background. The chosen swatch shows its overlay until
 * clearColorSelected, called when another kind of background is picked.
 */
public class SquareColorAdapter extends RecyclerView.Adapter<SquareColorAdapter.MyHolder> {
    private List<String> colors;
    private SquareCallback callback;
    /**
     * Null until a swatch is tapped; null matches no row, which is how clearColorSelected removes
     * the overlay.
     */
    private String colorSelected;

    public SquareColorAdapter(Context context, List<String> colors, SquareCallback callback) {
        this.colors = colors;
        this.callback = callback;
    }

    public void clearColorSelected() {
        colorSelected = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(ItemSquareColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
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
        private ItemSquareColorBinding binding;

        public MyHolder(ItemSquareColorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setData(String color) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // every entry must be a valid colour.
            binding.imgBackground.setBackgroundColor(Color.parseColor(color));
            binding.imgOpacity.setVisibility(color.equals(colorSelected) ? View.VISIBLE : View.GONE);
            binding.relBackground.setOnClickListener(v -> {
                colorSelected = color;
                // All rows rebind before the callback runs, so the old swatch has already lost its
                // overlay when the colour is reported.
                notifyDataSetChanged();
                callback.onColorSelected(color);
            });
        }
    }
}
