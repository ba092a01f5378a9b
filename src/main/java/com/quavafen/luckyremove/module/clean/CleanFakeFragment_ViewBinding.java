/*
 * Connects the six entry views in a CleanFakeFragment layout to the fragment's onClick and later
 * disconnects them. The constructor looks up each id in the source view, keeps that view in a
 * field and installs a debouncing listener that passes the clicked view to target.onClick. unbind
 * may run only once. It removes every listener and drops every reference, so neither the fragment
 * nor its views stay reachable through this object.
 */
package com.quavafen.luckyremove.module.clean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.luckyremove.R;

public class CleanFakeFragment_ViewBinding implements Unbinder {
  private CleanFakeFragment target;

  private View itemTemperature;

  private View itemPic;

  private View itemWechat;

  private View itemCharge;

  private View itemApp;

  private View itemSpeed;

  @UiThread
  public CleanFakeFragment_ViewBinding(final CleanFakeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text names the method that
    // needed the view, for the exception message.
    view = Utils.findRequiredView(source, R.id.item_temperature, "method 'onClick'");
    itemTemperature = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not the field, so nulling the field in unbind
        // would not stop the call; removing the listener does.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pic, "method 'onClick'");
    itemPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wechat, "method 'onClick'");
    itemWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_charge, "method 'onClick'");
    itemCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_app, "method 'onClick'");
    itemApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_speed, "method 'onClick'");
    itemSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are cleared, since the views may outlive this
    // binding.
    itemTemperature.setOnClickListener(null);
    itemTemperature = null;
    itemPic.setOnClickListener(null);
    itemPic = null;
    itemWechat.setOnClickListener(null);
    itemWechat = null;
    itemCharge.setOnClickListener(null);
    itemCharge = null;
    itemApp.setOnClickListener(null);
    itemApp = null;
    itemSpeed.setOnClickListener(null);
    itemSpeed = null;
  }
}
