/*
 * Shows a flat list of effect thumbnails in which null entries, or entries without a name, act as
 * narrow invisible spacers between groups. groupName maps a position to its group, and
 * getPositionByHeader maps a group to its last index for a header bar; both read the list and
 * group order given to updateData. Selection is stored in the Effect objects themselves. Tapping a
 * row marks every effect with the same name as selected, and the delete icon clears all
 * selections. Each change is reported to the EffectCallback first and then all rows are rebound.
 */
package nt.gttm.filtersforpictures.photoeditor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.EffectCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

public class EffectChildAdapter extends RecyclerView.Adapter<EffectChildAdapter.MyHolder> {

    private String TAG = EffectChildAdapter.class.getName();
    private Context context;
    private Resources resources;
    private List<Effect> effectList;
    private int widthRow;
    /**
     * Group last passed to getPositionByHeader. It starts as "NONE".
     */
    private String groupCurrent;
    /**
     * Ordered group names set by updateData, empty until then.
     */
    private List<String> groupList;
    private EffectCallback callback;

    public EffectChildAdapter(Context context, int widthRow, List<Effect> effectList, EffectCallback callback) {
        this.widthRow = widthRow;
        this.effectList = effectList;
        this.context = context;
        resources = context.getResources();
        this.callback = callback;
        groupCurrent = "NONE";
        groupList = new ArrayList<>();
    }

    /**
     * Same setup as the first constructor, but with a chosen starting group instead of "NONE".
     */
    public EffectChildAdapter(Context context, int widthRow, String groupCurrent, List<Effect> effectList, EffectCallback callback) {
        this.widthRow = widthRow;
        this.effectList = effectList;
        this.context = context;
        resources = context.getResources();
        this.callback = callback;
        this.groupCurrent = groupCurrent;
        groupList = new ArrayList<>();
    }

    public void updateData(List<Effect> effectList, List<String> groupList) {
        this.effectList = effectList;
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public int getWidthRow() {
        return widthRow;
    }

    public int getHeightRow() {
        // Rows are 1.3 times as tall as they are wide, matching setData. A width of 100 gives 130.
        return (int) (1.3f * widthRow);
    }

    /**
     * Both branches record the group and return its last index, so the index comparison does not
     * change the result. A return of -1 means no entry has that group.
     */
    public int getPositionByHeader(String group) {
        if (groupList.indexOf(group) > groupList.indexOf(groupCurrent)) {
            groupCurrent = group;
            return getPositionEndHeader(group);
        } else {
            groupCurrent = group;
            return getPositionEndHeader(group);
        }
    }

    private int getPositionEndHeader(String group) {
        // Scans backwards so the last matching index wins, skipping null entries and entries
        // without a group. The loop stops before index 0, so an effect at position 0 never
        // matches. For [spacer, A, A, spacer, B, B], A gives 2 and B gives 5.
        for (int i = effectList.size() - 1; i > 0; i--) {
            if (effectList.get(i) != null && effectList.get(i).getGroupName() != null) {
                if (effectList.get(i).getGroupName().equals(group)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Requires position + 1 < size, otherwise it returns "". A spacer at position takes its group
     * from the next item; when that is a null entry too, the group is null.
     */
    public String groupName(int position) {
        // For [A, null, B], position 1 returns B's group, while position 2 returns "" because 3 is
        // not below the size.
        if (effectList.size() > position + 1) {
            if (effectList.get(position) != null && effectList.get(position).getGroupName() != null) {
                return effectList.get(position).getGroupName();
            } else {
                return effectList.get(position + 1) != null ? effectList.get(position + 1).getGroupName() : null;
            }
        }
        return "";
    }

    /**
     * Clears the flag on every non-null effect, so after the rebind no row shows the selected
     * background or delete icon.
     */
    public void removeEffectCurrent() {
        for (Effect data : effectList) {
            if (data != null && data.isSelected()) {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_child, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, effectList.get(position));
    }

    @Override
    public int getItemCount() {
        return effectList != null ? effectList.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relLight;
        private ImageView imgLight;
        private ImageView imgDeleteEffect;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relLight = itemView.findViewById(R.id.rel_light);
            imgLight = itemView.findViewById(R.id.img_light);
            imgDeleteEffect = itemView.findViewById(R.id.img_delete_effect);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void setData(int position, final Effect light) {
            // Every row gets the full height, spacers included, so spacers only differ in width.
            relLight.getLayoutParams().height = (int) (1.3f * widthRow);
            // A spacer is invisible and takes 20% of widthRow, for example 20 for a width of 100.
            if (light == null || light.getName() == null) {
                relLight.setVisibility(View.INVISIBLE);
                relLight.getLayoutParams().width = (int) (widthRow * 0.2);
            } else {
                relLight.setVisibility(View.VISIBLE);
                relLight.getLayoutParams().width = widthRow;
                // Only the selected effect shows the delete icon; the others use GONE, so the icon
                // takes no space.
                if (light.isSelected()) {
                    relLight.setBackground(resources.getDrawable(R.drawable.bgr_effect_selected));
                    imgDeleteEffect.setVisibility(View.VISIBLE);
                } else {
                    relLight.setBackground(resources.getDrawable(R.drawable.bgr_effect));
                    imgDeleteEffect.setVisibility(View.GONE);
                }
                if (light.getPathThumbnail() != null) {
                    Glide.with(context).load(light.getPathThumbnail()).into(imgLight);
                } else {
                    // A recycled row must not keep the previous effect's thumbnail.
                    Glide.with(context).clear(imgLight);
                }
            }
            // Spacers ignore taps. The callback receives the effect before updateEffectChoose
            // changes the selection flags and rebinds all rows.
            relLight.setOnClickListener(v -> {
                if (light != null && light.getName() != null) {
                    if (callback != null) {
                        callback.effectCallback(light);
                        updateEffectChoose(light);
                    }
                }
            });
            // Removal sends a new Effect whose type is copied from the tapped one, with no other
            // field set here, and then clears every selection.
            imgDeleteEffect.setOnClickListener(view -> {
                if (light != null) {
                    if (callback != null) {
                        Effect effect = new Effect();
                        effect.setType(light.getType());
                        callback.effectCallback(effect);
                        removeEffectCurrent();
                    }
                }
            });
        }

        /**
         * Selection is matched by name, so every effect sharing the tapped name is marked and all
         * others are cleared. Spacers keep their flags.
         */
        private void updateEffectChoose(Effect light) {
            for (Effect effect : effectList) {
                if (effect != null && effect.getName() != null) {
                    effect.setSelected(effect.getName().equals(light.getName()));
                }
            }
            notifyDataSetChanged();
        }
    }

}
