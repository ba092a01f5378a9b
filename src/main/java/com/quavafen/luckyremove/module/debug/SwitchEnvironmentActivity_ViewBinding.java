/*
 * Wires SwitchEnvironmentActivity's views into its fields and their clicks to onViewClicked, and
 * unbind undoes both. The constructor looks up every view under a root view and fails at once if
 * one is missing. unbind clears the fields and listeners and may be called only once.
 */
package com.quavafen.luckyremove.module.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.luckyremove.R;

/**
 * Binds the title, the four host radio buttons and the save button of SwitchEnvironmentActivity,
 * and routes back, rb1, rb2 and save to onViewClicked.
 */
public class SwitchEnvironmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SwitchEnvironmentActivity target;

  private View backView;

  private View rb1View;

  private View rb2View;

  private View switchView;

  @UiThread
  public SwitchEnvironmentActivity_ViewBinding(SwitchEnvironmentActivity target) {
    // Without a given root, views are searched under the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchEnvironmentActivity_ViewBinding(final SwitchEnvironmentActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws IllegalStateException naming the field when the id is missing
    // from the layout, so layout and fields must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    rb1View = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The web host buttons only get fields; their clicks reach no handler here.
    target.webRb1 = Utils.findRequiredViewAsType(source, R.id.web_rb_1, "field 'webRb1'", RadioButton.class);
    target.webRb2 = Utils.findRequiredViewAsType(source, R.id.web_rb_2, "field 'webRb2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Button.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back image has no field, only the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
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
    SwitchEnvironmentActivity target = this.target;
    // Clearing target first is what makes a second call end in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rb1 = null;
    target.rb2 = null;
    target.webRb1 = null;
    target.webRb2 = null;
    target.switchBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
