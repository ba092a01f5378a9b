package com.quavafen.luckyremove.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's tab pages: binds the page's views, loads its data once the view exists, and
 * with lazy loading calls onLazyLoad() once the page is both created and shown.
 */
public class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onLoadData();
    }

    /**
     * Called by pages that build their view themselves, once it exists.
     */
    protected void markViewCreated() {
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isLazyLoadEnabled() && viewCreated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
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
        viewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
