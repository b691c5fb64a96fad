/*
 * Gives typed access to the views of the item_square_color layout, two ImageViews and a
 * RelativeLayout, which are fixed once the binding is built. Every factory ends in the data
 * binding library: the inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.item_square_color, and the bind overloads call ViewDataBinding.bind on a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so both paths
 * behave the same.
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

public abstract class ItemSquareColorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgOpacity;

    @NonNull
    public final RelativeLayout relBackground;

    /**
     * The constructor is protected, so callers get instances from the static inflate and bind
     * methods; the final view fields are set only here.
     */
    protected ItemSquareColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgBackground, ImageView imgOpacity, RelativeLayout relBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBackground = imgBackground;
        this.imgOpacity = imgOpacity;
        this.relBackground = relBackground;
    }

    @NonNull
    public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; when it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<ItemSquareColorBinding>inflateInternal(inflater, R.layout.item_square_color, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached and gets no layout
        // parameters from a parent.
        return ViewDataBinding.<ItemSquareColorBinding>inflateInternal(inflater, R.layout.item_square_color, null, false, component);
    }

    public static ItemSquareColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSquareColorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view that was inflated from item_square_color.
        return (ItemSquareColorBinding)bind(component, view, R.layout.item_square_color);
    }
}
