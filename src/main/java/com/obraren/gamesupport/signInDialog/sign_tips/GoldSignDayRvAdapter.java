/*
 * Shows one cell per SignDay in a RecyclerView, numbering cells from day 1 and styling each by
 * comparing its day with currentDay and rewardMode. Days before today look claimed and days after
 * today show their coin value. Today shows its coins when rewardMode is 0 and a video-doubled
 * reward when it is 1. Mode 1 loads a rewarded ad once; tapping today's cell shows it, and
 * finishing the ad calls SignInApi.requestDouble. Only setDays refreshes the cells, so
 * setCurrentDay and setRewardMode should come before it.
 */
package com.obraren.gamesupport.signInDialog.sign_tips;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.SignInDialog;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignDay;
import com.obraren.gamesupport.signInDialog.event.DoubleRewardEvent;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoldSignDayRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "GoldSignDayRvAdapter";
    private List<SignDay> days = new ArrayList<>();
    private int currentDay = 1;
    /**
     * 为 1 时当天可看视频翻倍领取
     */
    private int rewardMode;

    /**
     * Becomes true in onAdLoaded; onDoubleClick shows the ad only after that.
     */
    private boolean adLoaded = false;

    private Activity activity;

    private AdController rewardAd;

    public GoldSignDayRvAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gamesupport_gold_sign_tips_dialog_content_item_layout, parent, false);
        return new GoldSignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoldSignViewHolder goldSignViewHolder = (GoldSignViewHolder) holder;

        // Positions are 0-based while day numbers start at 1, so position 2 shows day 3.
        int realDay = position + 1;

        goldSignViewHolder.dayText.setText("第" + realDay + "天");
        // Alpha and the check icon are reset on each bind because a recycled holder may still
        // carry the dimmed claimed look.
        goldSignViewHolder.dayText.setAlpha(1f);
        goldSignViewHolder.coinNum.setAlpha(1f);

        goldSignViewHolder.hookIcon.setVisibility(View.GONE);
        // This branch gives the unclaimed look to later days, and to today only when rewardMode is
        // 0. With currentDay 3 and rewardMode 1, day 2 fails realDay >= currentDay and day 3 fails
        // the second test, so both fall through; day 4 passes. With rewardMode 0, day 3 passes and
        // shows its coin value.
        if (realDay >= currentDay && (realDay != currentDay || rewardMode == 0)) {
            goldSignViewHolder.signItemLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_deep_bg);
            goldSignViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_gold_sign_tips_dialog_coin_unget);
            goldSignViewHolder.dayText.setBackgroundResource(R.drawable.rgb_ffb64b_radius_8_bg);
            SignDay signDay = days.get(position);
            goldSignViewHolder.coinNum.setText("+" + signDay.getDrawValue());
        } else {
            goldSignViewHolder.signItemLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_shadow_bg);
            // A rewardMode other than 0 or 1 sends today to the claimed look below.
            if (realDay == currentDay && rewardMode == 1) {
                goldSignViewHolder.coinNum.setText("翻倍奖励");
                goldSignViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_gold_sign_tips_dialog_video);
                goldSignViewHolder.dayText.setBackgroundResource(R.drawable.rgb_ebc98c_radius_8_bg);
                // This is posted each time today's cell is bound, including rebinds after
                // notifyDataSetChanged.
                EventBus.getDefault().post(new DoubleRewardEvent(1, realDay));
            } else {
                goldSignViewHolder.signItemLayout.setBackgroundResource(R.drawable.gamesupport_gold_sign_tips_dialog_shadow_bg);
                goldSignViewHolder.coinNum.setText("已领");
                goldSignViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_coin_get);
                goldSignViewHolder.dayText.setBackgroundResource(R.drawable.rgb_ebc98c_radius_8_bg);
                goldSignViewHolder.dayText.setAlpha(0.5f);
                goldSignViewHolder.coinNum.setAlpha(0.5f);
                goldSignViewHolder.hookIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * A null list is ignored and the old days stay. Otherwise the entries replace the adapter's
     * own list and every cell rebinds.
     */
    public void setDays(List<SignDay> days) {
        if (days != null) {
            this.days.clear();
            this.days.addAll(days);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not refresh cells. Mode 1 starts the ad load, and repeated calls reuse the existing
     * controller.
     */
    public void setRewardMode(int rewardMode) {
        this.rewardMode = rewardMode;
        if (this.rewardMode == 1) {
            loadRewardAd();
        }
    }

    private class GoldSignViewHolder extends RecyclerView.ViewHolder {

        public ImageView coinIcon;
        public TextView coinNum;
        public TextView dayText;
        public RelativeLayout contentLayout;
        public ImageView hookIcon;
        public FrameLayout signItemLayout;
        public LottieAnimationView lottieView;

        public GoldSignViewHolder(@NonNull View itemView) {
            super(itemView);
            coinIcon = itemView.findViewById(R.id.coin_iv);
            coinNum = itemView.findViewById(R.id.coin_num);
            dayText = itemView.findViewById(R.id.day_text);
            contentLayout = itemView.findViewById(R.id.item_content_layout);
            hookIcon = itemView.findViewById(R.id.hook_iv);
            signItemLayout = itemView.findViewById(R.id.sign_item_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Only today's cell reacts, and only in mode 1; that
                                                     // day's drawValue is passed on for tracking.
                                                     if (getAdapterPosition() + 1 == currentDay && rewardMode == 1) {
                                                         onDoubleClick(days.get(getAdapterPosition()).getDrawValue());

                                                     }
                                                 }
                                             }
            );
        }
    }

    /**
     * The value is stored without wrapping, unlike in SignDayRvAdapter. With 7 days and currentDay
     * 9, every cell comes before today and looks claimed.
     */
    public void setCurrentDay(int currentDay) {

        this.currentDay = currentDay;
    }


    /**
     * 点击翻倍领取
     */
    public void onDoubleClick(int drawValue) {
        // Without a loaded ad, a toast is shown instead; the click is tracked in both cases with
        // drawValue and currentDay.
        if (adLoaded && rewardAd != null) {
            rewardAd.show();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.gamesupport_winning_dialog_no_ad_tip));
        }
        SignInApi.getInstance(activity).trackSignIn("点击翻倍", "翻倍弹窗", drawValue, currentDay);
    }

    /**
     * The null check keeps one AdController per adapter, so a second setRewardMode(1) does not
     * load again.
     */
    private void loadRewardAd() {
        if (rewardAd != null) {
            return;
        }
        rewardAd = new AdController(activity, SignInDialog.DOUBLE_REWARD_AD_ID, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onRewardFinish() {
                Log.i(TAG, "onRewardFinish");
                // Finishing the reward asks the server to double the reward; the result arrives as
                // a CoinUpdateEvent on the EventBus.
                SignInApi.getInstance(activity).requestDouble();
            }
        });

        rewardAd.load();
    }
}
