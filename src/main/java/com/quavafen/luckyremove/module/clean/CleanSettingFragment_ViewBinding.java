/*
 * Connects the six entry views of a CleanSettingFragment layout to its onClick and disconnects
 * them again. The constructor finds each id in the source view, stores it and sets a debouncing
 * listener that forwards the tapped view to target.onClick. unbind is valid once only. It clears
 * all listeners and view references so the fragment and layout are no longer held here.
 */
package com.quavafen.luckyremove.module.clean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.luckyremove.R;

public class CleanSettingFragment_ViewBinding implements Unbinder {
  private CleanSettingFragment target;

  private View itemPhone;

  private View itemJunk;

  private View itemNoti;

  private View itemFeedback;

  private View itemPro;

  private View itemUserPro;

  @UiThread
  public CleanSettingFragment_ViewBinding(final CleanSettingFragment target, View source) {
    this.target = target;

    View view;
    // This throws if item_phone is not in the inflated layout; the description names the binding
    // that required it.
    view = Utils.findRequiredView(source, R.id.item_phone, "method 'onClick'");
    itemPhone = view;
    // Debouncing drops clicks that arrive before the main thread re-enables clicks, so a fast
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured parameter, not the field, is called, which is why unbind must also detach
        // the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_junk, "method 'onClick'");
    itemJunk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_noti, "method 'onClick'");
    itemNoti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    itemFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pro, "method 'onClick'");
    itemPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_pro, "method 'onClick'");
    itemUserPro = view;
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
    // target doubles as the bound flag: null means already unbound, so a repeated call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is detached before its reference is dropped, because the view can outlive the
    // binding.
    itemPhone.setOnClickListener(null);
    itemPhone = null;
    itemJunk.setOnClickListener(null);
    itemJunk = null;
    itemNoti.setOnClickListener(null);
    itemNoti = null;
    itemFeedback.setOnClickListener(null);
    itemFeedback = null;
    itemPro.setOnClickListener(null);
    itemPro = null;
    itemUserPro.setOnClickListener(null);
    itemUserPro = null;
  }
}
