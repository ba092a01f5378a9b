/*
 * Names the place the weather is for, or asks for a pick when none is known; the change button
 * opens the location picker, and either button closes the dialog.
 */
package com.quavafen.weather.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.weather.R;
import com.quavafen.weather.business.location.LocationData;

/**
 * Tells the user which place the weather is for (or that none was found) and offers the picker.
 */
public class LocationDialog extends Dialog {

    public LocationDialog(FragmentActivity activity) {
        super(activity);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_weather_location);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_dialog_change).setOnClickListener(v -> {
            // The picker is opened through ARouter with an "enter" extra, and the dialog closes
            // without waiting for it.
            ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "定位弹窗").navigation();
            dismiss();
        });
    }

    /**
     * isUseCache: a place is already held (located or saved), so it is named; otherwise the user is
     * asked to pick one.
     */
    public void showLocation(boolean isUseCache, LocationData location) {
        TextView message = findViewById(R.id.tv_dialog_message);
        if (isUseCache && location != null) {
            // An empty city shows the province alone, e.g. province "P" with city "" gives "P";
            // otherwise city and district are joined directly, so "C" and "D" give "CD".
            String name = TextUtils.isEmpty(location.getCity()) ? location.getProvince() : location.getCity() + location.getDistrict();
            message.setText("当前城市：" + name);
        } else {
            message.setText("未能获取您的位置，请选择城市");
        }
        show();
    }
}
