/*
 * Base for fragments that own a presenter. onCreateView inflates the layout, binds views and
 * creates the presenter; onViewCreated then calls initData; resume, pause and destroy are
 * forwarded to the presenter. A ViewPager's visibility hints become onPageShown and onPageHidden,
 * but only once the view exists. Subclasses supply getLayoutId, initData and createPresenter.
 */
package com.quavafen.luckyremove.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.luckyremove.business.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages that have a presenter: inflates getLayoutId(), binds the views, creates the
 * presenter and calls initData() once the view exists (no page here loads lazily).
 */
public abstract class BaseSimpleFragment extends Fragment {

    /**
     * The runtime subclass's name, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();
    protected BasePresenter presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the container attaches the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is made each time the view is created.
        presenter = createPresenter();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists; that hint is dropped, so no onPageShown
        // or onPageHidden is called for it.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onPageShown();
        } else {
            onPageHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // createPresenter may return null, and the lifecycle calls then skip the presenter.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    protected abstract BasePresenter createPresenter();

    public boolean isLazyLoad() {
        return false;
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public boolean needsRefreshOnResume() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
