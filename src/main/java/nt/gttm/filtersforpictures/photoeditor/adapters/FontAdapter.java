/*
 * Lists fonts, each drawn in its own typeface, and colours the chosen one with the accent colour.
 * A tap passes the font to the callback, records it as chosen and rebinds all rows so only that
 * row stays highlighted. The chosen font can also be set from outside through updateData or
 * updateFontSelected.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Font;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyHolder> {

    private List<Font> fonts;
    private Context context;
    /**
     * An optional row height; 0 or less keeps the layout's own height.
     */
    private int height;
    /**
     * Null means no row is highlighted. It is matched to rows by name, not by object identity.
     */
    private Font fontChoose;
    private TextToolCallback callback;

    public FontAdapter(Context context, List<Font> fonts, int height, TextToolCallback callback) {
        this.context = context;
        this.fonts = fonts;
        this.height = height;
        this.callback = callback;
    }

    public void updateData(List<Font> fonts,Font fontChoose) {
        this.fonts = fonts;
        this.fontChoose = fontChoose;
        this.notifyDataSetChanged();
    }

    /**
     * Leaves fontChoose as it was, so the highlight carries over to a new list whose fonts have
     * the same names.
     */
    public void updateData(List<Font> fonts) {
        this.fonts = fonts;
        this.notifyDataSetChanged();
    }

    public void updateFontSelected(Font font){
        this.fontChoose = font;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.setData(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts!=null ? fonts.size() : 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private FrameLayout frlBackground;
        private TextView lblFont;

        public MyHolder(View itemView) {
            super(itemView);
            this.lblFont = itemView.findViewById(R.id.lbl_font);
            this.frlBackground = itemView.findViewById(R.id.frl_background);
        }

        private void setData(final Font font) {
            lblFont.setTypeface(font.getTypeface());
            // Comparing names lets a Font object from a new list still match the earlier choice.
            if( fontChoose!=null && fontChoose.getName().equals(font.getName()) )
                lblFont.setTextColor(context.getResources().getColor(R.color.colorAccent));
            else  lblFont.setTextColor(context.getResources().getColor(R.color.colorWhite));
            if( height>0 )
                frlBackground.getLayoutParams().height = height;
            frlBackground.setOnClickListener(view -> {
                // The callback is used without a null check, so the adapter must be built with a
                // non-null callback.
                callback.chooseFont(font);
                fontChoose = font;
                notifyDataSetChanged();
            });
        }
    }
}
