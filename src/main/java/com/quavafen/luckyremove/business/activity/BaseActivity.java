/*
 * Sets the setup order for the app's pages; subclasses give the layout and put their view work in
 * initViews().
 */
package com.quavafen.luckyremove.business.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: without a title bar, injects the route's extras, sets the layout of
 * getLayoutId(), binds its views and calls initViews(). No page here asks for a title bar or full
 * screen, so isShowTitleBar() and isFullScreen() are hooks that nothing reads.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Extras are injected before initViews(), so route fields are ready when the views are set
        // up.
        ARouter.getInstance().inject(this);
        setContentView(getLayoutId());
        // Binding comes before initViews(), so the bound views are usable there.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
