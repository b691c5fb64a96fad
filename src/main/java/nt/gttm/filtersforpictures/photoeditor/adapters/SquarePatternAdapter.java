/*
 * Binds asset paths to pattern thumbnails through Glide. Tapping one stores its path, rebinds all
 * rows so only those with an equal path get the accent frame, and then reports it through
 * SquareCallback.onPatternSelected. Equal paths in two rows are framed together, and a null list
 * gives an empty row.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquarePatternBinding;
import nt.gttm.filtersforpictures.photoeditor.interfaces.SquareCallback;

/**
 * Pattern images (asset paths) for the square background. The chosen one is framed in the accent
 * colour until clearPatternSelect, called when another kind of background is picked.
 */
public class SquarePatternAdapter extends RecyclerView.Adapter<SquarePatternAdapter.MyHolder> {
    private Context context;
    private List<String> paths;
    private SquareCallback callback;
    /**
     * No row is framed while this is null, which holds before the first tap and after
     * clearPatternSelect.
     */
    private String pathSelected;

    public SquarePatternAdapter(Context context, List<String> paths, SquareCallback callback) {
        this.context = context;
        this.paths = paths;
        this.callback = callback;
    }

    public void clearPatternSelect() {
        pathSelected = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(ItemSquarePatternBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(paths.get(position));
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ItemSquarePatternBinding binding;

        public MyHolder(ItemSquarePatternBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setData(String path) {
            // A Glide request is made on each bind, including every rebind after a tap.
            Glide.with(context).load(path).into(binding.imgBackground);
            // Setting the colour on every bind, chosen or not, keeps recycled rows from carrying a
            // stale frame.
            binding.relBackground.setBackgroundColor(ContextCompat.getColor(context,
                    path.equals(pathSelected) ? R.color.colorAccent : R.color.colorTransparent));
            binding.relBackground.setOnClickListener(v -> {
                pathSelected = path;
                // Frames update before onPatternSelected runs, so the callback sees the new choice
                // already shown.
                notifyDataSetChanged();
                callback.onPatternSelected(path);
            });
        }
    }
}
