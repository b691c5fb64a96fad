/*
 * Binds the views of the item_square_pattern layout, an ImageView and a RelativeLayout, to final
 * fields that are set once. Both inflate paths reach ViewDataBinding.inflateInternal with
 * R.layout.item_square_pattern, and both bind paths reach ViewDataBinding.bind on an existing
 * view. The overloads that have no component parameter supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, so a caller gets
 * the same result through either one.
 */
package nt.gttm.filtersforpictures.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nt.gttm.filtersforpictures.photoeditor.R;

public abstract class ItemSquarePatternBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final RelativeLayout relBackground;

    /**
     * The constructor is protected, so instances come only through the static inflate and bind
     * methods here, and each view reference is stored once.
     */
    protected ItemSquarePatternBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgBackground, RelativeLayout relBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBackground = imgBackground;
        this.relBackground = relBackground;
    }

    @NonNull
    public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the layout is added to root; if it is false, root is used only
        // for layout parameters.
        return ViewDataBinding.<ItemSquarePatternBinding>inflateInternal(inflater, R.layout.item_square_pattern, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and false, the returned root view is unattached.
        return ViewDataBinding.<ItemSquarePatternBinding>inflateInternal(inflater, R.layout.item_square_pattern, null, false, component);
    }

    public static ItemSquarePatternBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSquarePatternBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_square_pattern.
        return (ItemSquarePatternBinding)bind(component, view, R.layout.item_square_pattern);
    }
}
