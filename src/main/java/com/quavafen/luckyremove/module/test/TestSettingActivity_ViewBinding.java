/*
 * Connects TestSettingActivity to its layout. The constructor stores the title and three edit
 * fields in the activity's fields and sends clicks on the back arrow, save and clear buttons to
 * the single onViewClicked, which tells them apart by the clicked view. The view references kept
 * here exist only so unbind can detach those listeners; unbind may run only once, and afterwards
 * the activity's fields are null.
 */
package com.quavafen.luckyremove.module.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.luckyremove.R;

/**
 * Binds the title and the three fields of TestSettingActivity and routes its three buttons to
 * onViewClicked.
 */
public class TestSettingActivity_ViewBinding implements Unbinder {
  private TestSettingActivity target;

  private View backView;

  private View saveView;

  private View clearView;

  /**
   * Uses the window's decor view as the root, so the activity must have set its content view
   * before this runs.
   */
  @UiThread
  public TestSettingActivity_ViewBinding(TestSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtSettingChannel = Utils.findRequiredViewAsType(source, R.id.et_setting_channel, "field 'mEtSettingChannel'", EditText.class);
    target.mEtActivitySettingChannel = Utils.findRequiredViewAsType(source, R.id.et_setting_activity_channel, "field 'mEtActivitySettingChannel'", EditText.class);
    target.mEtSettingDevice = Utils.findRequiredViewAsType(source, R.id.et_setting_device, "field 'mEtSettingDevice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_info_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_info_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestSettingActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtSettingChannel = null;
    target.mEtActivitySettingChannel = null;
    target.mEtSettingDevice = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
