/*
 * Subclasses supply the layout and the three init steps; the view is inflated unattached and
 * returned to the fragment manager.
 */
package nt.gttm.filtersforpictures.photoeditor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then runs initViews, initData and initAction in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData and initAction run before this view is returned, so getView() is still null
        // inside them and they must work through the view given to initViews.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(savedInstanceState, view);
        initData();
        initAction();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState, View view);

    protected abstract void initData();

    protected abstract void initAction();
}
