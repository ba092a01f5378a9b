/*
 * Connects DaysForecastActivity to its layout. The constructor fills the container, location
 * label, day list and forecast pager fields and sends back-arrow clicks to onClick. The back-arrow
 * view is kept only so unbind can remove its listener; unbind then nulls the activity's fields and
 * may run only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the forecast page's views; the back arrow goes to onClick.
 */
public class DaysForecastActivity_ViewBinding implements Unbinder {
  private DaysForecastActivity target;

  private View viewIvBack;

  /**
   * Binds against the decor view, so setContentView must come first.
   */
  @UiThread
  public DaysForecastActivity_ViewBinding(DaysForecastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaysForecastActivity_ViewBinding(final DaysForecastActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, naming the field in the message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'rvDays'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_forecast, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // Debounced, so a quick double tap on the back arrow reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysForecastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvLocation = null;
    target.rvDays = null;
    target.viewPager = null;

    // Removing the listener lets the view drop its link to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
