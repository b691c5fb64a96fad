/*
 * Binds the views of the item_square_type layout, a TextView and a RelativeLayout, to final
 * fields, so callers can reach them without searching the view tree. The inflate overloads go
 * through ViewDataBinding.inflateInternal with R.layout.item_square_type, and the bind overloads
 * go through ViewDataBinding.bind for a view that is already inflated. Calls without a component
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that accept one.
 */
package nt.gttm.filtersforpictures.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nt.gttm.filtersforpictures.photoeditor.R;

public abstract class ItemSquareTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView lblSquareType;

    @NonNull
    public final RelativeLayout relSquareType;

    /**
     * The constructor is protected: instances come from the static methods below, and both views
     * are assigned once here.
     */
    protected ItemSquareTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView lblSquareType, RelativeLayout relSquareType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblSquareType = lblSquareType;
        this.relSquareType = relSquareType;
    }

    @NonNull
    public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; with false, root only lends its layout
        // parameters.
        return ViewDataBinding.<ItemSquareTypeBinding>inflateInternal(inflater, R.layout.item_square_type, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false returns a view that has no parent.
        return ViewDataBinding.<ItemSquareTypeBinding>inflateInternal(inflater, R.layout.item_square_type, null, false, component);
    }

    public static ItemSquareTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSquareTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view that was inflated from item_square_type.
        return (ItemSquareTypeBinding)bind(component, view, R.layout.item_square_type);
    }
}
