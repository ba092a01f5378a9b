/*
 * Sets the layout, binds the views and creates a presenter, then passes resume, pause and destroy
 * on to it.
 */
package com.quavafen.luckyremove.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.luckyremove.business.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages that have a presenter: layout, view binding, presenter, then initViews().
 */
public abstract class BaseSimpleActivity extends AppCompatActivity {

    protected BasePresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The presenter is created after binding, so its setup can use the bound views, and before
        // initViews(), so initViews() can use the presenter.
        presenter = createPresenter();
        initViews();
    }

    protected abstract BasePresenter createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();
        // createPresenter() may return null, so each call passed on checks for it.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Bindings are released after the presenter's onDestroy, so the presenter still sees the
        // views then.
        unbinder.unbind();
    }
}
