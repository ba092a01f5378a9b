/*
 * An Activity, not a dialog class, that displays a coin award from the WallpaperAwardBean in the
 * "model" intent extra. It closes with result code 6264 when the confirm button is tapped.
 */
package com.quavafen.luckyremove.business.wallpaper;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.net.bean.wallpaper.WallpaperAwardBean;
import com.obraren.stepaward.business.R;

public class WallpaperAwardDialog extends BaseActivity {


    private TextView tvAwardBean;
    private TextView tvAwardCash;
    private TextView tvCashRemain;
    private TextView tvNeedMore;

    private WallpaperAwardBean wallpaperAwardBean;

    /**
     * onCreate overwrites this field from the intent extra, so a value set before onCreate is
     * replaced, with null if the extra is absent.
     */
    public void setAwardBean(WallpaperAwardBean awardBean) {
        this.wallpaperAwardBean = awardBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("KRTAG", "onCreate: WallpaperAwardDialog");
        wallpaperAwardBean = (WallpaperAwardBean) getIntent().getSerializableExtra("model");
        // These lookups need the getLayoutId() layout to be in place once super.onCreate returns.
        tvAwardBean = findViewById(R.id.tv_award_bean);
        tvAwardCash = findViewById(R.id.tv_award_cash);
        tvCashRemain = findViewById(R.id.tv_cash_remain);
        tvNeedMore = findViewById(R.id.tv_need_more);

        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        // Only the bean is null-checked; both nested objects must be present, or these calls
        // throw. Without the bean, the four text views are left untouched.
        if (wallpaperAwardBean != null) {
            tvAwardBean.setText("+"+wallpaperAwardBean.getUsercoindetaildto().getOperateCoin() + "现金豆");
            // The cast applies before the division, so 350 gives 0.35 rather than the integer 0.
            tvAwardCash.setText("(≈" + (double) wallpaperAwardBean.getUsercoindetaildto().getOperateCoin() / 1000 + "元)");
            tvCashRemain.setText("现金豆余额：" + wallpaperAwardBean.getUsercoindto().getCoin());
            // A balance of 2500 gives (10000 − 2500) / 1000 = 7.5, so the text reads "再赚7.5元即可提现";
            // subtracting in coins keeps 274 at 9.726 rather than 9.725999999999999. A balance over
            // 10000 makes the value negative.
            tvNeedMore.setText("再赚" + (10000 - wallpaperAwardBean.getUsercoindto().getCoin()) / 1000.0 + "元即可提现");
        }

    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // setResult comes before finish so the code is delivered along with the finish.
        setResult(6264);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_award_dialog;
    }

    @Override
    protected void initViews() {

    }
}
