/*
 * Connects SelectLocationActivity to its layout. The constructor fills the province, city and
 * district tabs, the address list, the location label and the auto-location button, and sends
 * clicks on those tabs, that button, the back arrow and the save button to one onClick, which
 * tells them apart by view. The six clicked views are kept only so unbind can detach their
 * listeners; unbind also nulls the activity's fields and may run only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the picker's tabs, list and labels, and sends its six clickable views to onClick.
 */
public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  private View viewIvBack;

  private View viewUseAutoLocation;

  private View viewTvProvince;

  private View viewTvCity;

  private View viewTvDistrict;

  private View viewBtnSave;

  /**
   * Binds against the decor view, so the activity's content view must already be set.
   */
  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, and the description names both, so a missing
    // id reports where it was needed.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    // castView then checks the same view's type and throws if it is not a TextView.
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    viewTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    viewTvDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields take no clicks, so no view reference is kept for them.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_auto_location, "field 'useAutoLocation' and method 'onClick'");
    target.useAutoLocation = Utils.castView(view, R.id.use_auto_location, "field 'useAutoLocation'", TextView.class);
    viewUseAutoLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow and save button have no field on the activity; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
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
    SelectLocationActivity target = this.target;
    // Clearing target first makes any later unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.rvAddress = null;
    target.tvLocation = null;
    target.useAutoLocation = null;

    // Listeners are removed through the kept views, not the activity's fields, which are already
    // null by this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewUseAutoLocation.setOnClickListener(null);
    viewUseAutoLocation = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
