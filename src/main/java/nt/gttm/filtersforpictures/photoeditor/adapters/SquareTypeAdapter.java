/*
 * Shows background type labels and tracks the chosen one by index. A tap stores the index, rebinds
 * all rows so only that label is accent-coloured, and hands the label text to
 * SquareCallback.onTypeSelected. Because the callback receives the text and not the index,
 * whatever handles it must match on those exact strings.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquareTypeBinding;
import nt.gttm.filtersforpictures.photoeditor.interfaces.SquareCallback;

/**
 * Row of background types (Blur, Pattern, Gradiant, Color). The chosen type is drawn in the accent
 * colour; the first one starts chosen, matching the blur panel the layout shows first.
 */
public class SquareTypeAdapter extends RecyclerView.Adapter<SquareTypeAdapter.MyHolder> {
    private Context context;
    private List<String> types;
    private SquareCallback callback;
    /**
     * Defaults to 0, which is why the first row starts chosen; it tracks the position, not the
     * text, so reordering the list moves the highlight.
     */
    private int positionSelected;

    public SquareTypeAdapter(Context context, List<String> types, SquareCallback callback) {
        this.context = context;
        this.types = types;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(ItemSquareTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, types.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty row.
        return types != null ? types.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ItemSquareTypeBinding binding;

        public MyHolder(ItemSquareTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setData(int position, String type) {
            binding.lblSquareType.setText(type);
            binding.lblSquareType.setTextColor(ContextCompat.getColor(context,
                    position == positionSelected ? R.color.colorAccent : R.color.colorWhite));
            binding.relSquareType.setOnClickListener(v -> {
                // Tapping the already chosen type still rebinds every row and calls back again.
                positionSelected = position;
                notifyDataSetChanged();
                callback.onTypeSelected(type);
            });
        }
    }
}
