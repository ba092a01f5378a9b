/*
 * Base for tab fragments that inflate their own view. It binds views with ButterKnife once the
 * view is created, then calls onLoadData, and releases the bindings when the view is destroyed.
 */
package com.quavafen.luckyremove.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's tab pages: binds the page's views and loads its data once the view exists.
 * No page here turns on lazy loading, so onLazyLoad() is a hook that nothing calls.
 */
public class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before onLoadData so that overriding loaders can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        onLoadData();
    }

    /**
     * Called by pages that build their view themselves, once it exists.
     */
    protected void markViewCreated() {
    }

    public void onLazyLoad() {
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    public void onLoadData() {
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated destroy harmless, and a later view is bound
        // afresh in onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
