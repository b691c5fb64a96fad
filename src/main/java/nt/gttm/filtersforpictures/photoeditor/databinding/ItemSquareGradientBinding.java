/*
 * Gives typed access to the views of the item_square_gradient layout, one ImageView and one
 * RelativeLayout, both final once the binding exists. The inflate overloads inflate
 * R.layout.item_square_gradient through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated through ViewDataBinding.bind. The overloads that take no
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated component-taking
 * forms, so each public path ends in the same library call.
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

public abstract class ItemSquareGradientBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final RelativeLayout relBackground;

    /**
     * The constructor is protected; instances come from the static factories, and the two views
     * are assigned only here.
     */
    protected ItemSquareGradientBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgBackground, RelativeLayout relBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBackground = imgBackground;
        this.relBackground = relBackground;
    }

    @NonNull
    public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; with false, root only provides
        // layout parameters.
        return ViewDataBinding.<ItemSquareGradientBinding>inflateInternal(inflater, R.layout.item_square_gradient, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached root view that the caller has to
        // add to a container.
        return ViewDataBinding.<ItemSquareGradientBinding>inflateInternal(inflater, R.layout.item_square_gradient, null, false, component);
    }

    public static ItemSquareGradientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSquareGradientBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result, so the view must come from item_square_gradient.
        return (ItemSquareGradientBinding)bind(component, view, R.layout.item_square_gradient);
    }
}
