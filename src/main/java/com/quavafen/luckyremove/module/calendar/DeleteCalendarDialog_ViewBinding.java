/*
 * Connects the dialog's two image buttons to its click handler and undoes that on unbind. The
 * constructor looks up each view in the given source, keeps it in a field and sets a listener.
 * unbind clears the listeners and fields and may run only once.
 */
package com.quavafen.luckyremove.module.calendar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.luckyremove.R;

/**
 * Routes both buttons to DeleteCalendarDialog.onViewClicked. The debouncing listener ignores rapid
 * repeat clicks.
 */
public class DeleteCalendarDialog_ViewBinding implements Unbinder {
  private DeleteCalendarDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DeleteCalendarDialog_ViewBinding(DeleteCalendarDialog target) {
    // Searches the dialog window's decor view, so the layout must already be set, as the dialog's
    // constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteCalendarDialog_ViewBinding(final DeleteCalendarDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the bound method in its message.
    view = Utils.findRequiredView(source, R.id.dialog_delete_image_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_delete_image_comfirm, "method 'onViewClicked'");
    confirmView = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their captured reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
