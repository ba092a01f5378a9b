/*
 * Base fragment that inflates the layout named by getLayoutId(), runs initData() at most once
 * while the view is being created, keeps a visibility flag and passes lifecycle events to the
 * Sensors Data FragmentTrackHelper. The loaded and destroyed flags together decide whether
 * initData() may run. The visibility flag changes only through onVisible(), onInvisible() or
 * setFragmentVisible().
 */
package com.quavafen.study.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * The inflated layout, set in onCreateView before initData() runs, so subclasses can look up
     * views on it inside initData().
     */
    protected View rootView;
    protected boolean destroyed;
    /**
     * Guard that makes initData() run only once per instance; nothing here resets it, so a view
     * recreated from the back stack does not load again.
     */
    protected boolean loaded;
    protected boolean fragmentVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs during onCreateView, after rootView is set but before the view is attached or
        // onViewCreated is called.
        loadDataIfNeeded();
        return rootView;
    }

    /**
     * Layout resource inflated in onCreateView.
     */
    protected abstract int getLayoutId();

    public void onDataResult(int requestCode, int resultCode) {
    }

    public void onNewIntent(Intent intent) {
    }

    public abstract void initData();

    public abstract boolean isLazyLoadEnabled();


//==================生命周期===============================================================

    //隐藏
    public void onInvisible() {
        fragmentVisible = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Analytics tracking happens after the framework has handled the change.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    //显示
    public void onVisible() {
        fragmentVisible = true;
    }

    public void onFirstVisible() {

    }

    //加载数据(只加载一次)
    public void loadDataIfNeeded() {
        // Skips initData() once it has run, or once onDestroy() has set destroyed, so a late call
        // on a torn-down fragment loads nothing.
        if (!loaded && !destroyed) {
            initData();
            loaded = true;
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy() so that any code reached during teardown already sees the
        // fragment as destroyed.
        destroyed = true;
        super.onDestroy();
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
