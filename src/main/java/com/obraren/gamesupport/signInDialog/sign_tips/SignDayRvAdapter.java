/*
 * The same day-grid adapter as GoldSignDayRvAdapter, but with its own layout and colours, a weekly
 * wrap of the current day and an optional red-pack cell on day 3. Each bind picks the unclaimed,
 * today-doubled or claimed look from currentDay and rewardMode. On day 3 with hasRedPack, the cell
 * shows a red-pack icon and an amount in yuan from SignInDialogGroupB.getMultipleForDay(3) instead
 * of coins. setRewardState with mode 1 loads a rewarded ad once; tapping today's cell shows it,
 * and finishing it calls SignInApi.requestDouble. setCurrentDay and setRewardState do not refresh
 * cells, so they should come before setDays.
 */
package com.obraren.gamesupport.signInDialog.sign_tips;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.SignInDialog;
import com.obraren.gamesupport.signInDialog.SignInDialogGroupB;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignDay;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdController;
import com.obraren.sceneadsdk.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SignDayRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "SignDayRvAdapter";
    private List<SignDay> days = new ArrayList<>();
    private int rpAwardStatus;
    private int currentDay = 1;
    /**
     * 为 1 时当天可看视频翻倍领取
     */
    private int rewardMode;
    /**
     * Enables the red-pack look for day 3 through isRedPackDay.
     */
    private boolean hasRedPack;

    private boolean adLoaded = false;

    private Activity activity;

    private AdController rewardAd;

    public SignDayRvAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gamesupport_sign_tips_dialog_content_item_layout, parent, false);
        return new SignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SignViewHolder signViewHolder = (SignViewHolder) holder;

        int realDay = position + 1;

        // Glow visibility and typeface are reset first because a recycled holder may still be
        // hidden or bold from an earlier bind.
        signViewHolder.glowIcon.setVisibility(View.VISIBLE);
        signViewHolder.coinNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The split matches the gold adapter: later days, and today when rewardMode is 0, take the
        // unclaimed branch. For example, with currentDay 1 and rewardMode 1, day 1 goes to the
        // else branch and shows the doubled look, while days 2 to 7 stay unclaimed.
        if (realDay >= currentDay && (realDay != currentDay || rewardMode == 0)) {
            //还未领取
            signViewHolder.glowIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_glow_unget_bg);
            signViewHolder.contentLayout.setBackgroundResource(R.drawable.gamesupport_sign_tips_dialog_purple_bg);
            signViewHolder.dayText.setTextColor(Color.parseColor("#ffffff"));
            signViewHolder.coinNum.setTextColor(Color.parseColor("#ffd619"));
            SignDay signDay = days.get(position);
            if (isRedPackDay(realDay)) {
                signViewHolder.coinIcon.setImageResource(R.mipmap.gamesupport_game_sign_hongbao_3);
                // The upcoming red-pack amount carries a leading plus before the number and 元; the
                // today variant below omits the plus.
                String text = "+" + SignInDialogGroupB.getMultipleForDay(3) + "元";
                signViewHolder.coinNum.setText(text);
            } else {
                signViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_coin_unget);
                signViewHolder.coinNum.setText("+" + signDay.getDrawValue());
            }
        } else {
            signViewHolder.contentLayout.setBackgroundResource(R.drawable.gamesupport_sign_tips_dialog_yellow_bg);
            signViewHolder.dayText.setTextColor(Color.parseColor("#F8A63B"));
            // Any other rewardMode sends today to the claimed look.
            if (realDay == currentDay && rewardMode == 1) {
                //有翻倍奖励的加粗显示
                signViewHolder.coinNum.setTextColor(Color.parseColor("#FA4A1F"));
                signViewHolder.dayText.setTextColor(Color.parseColor("#CC7400"));
                signViewHolder.coinNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                signViewHolder.glowIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_glow_bg);
                if (isRedPackDay(realDay)) {
                    signViewHolder.coinIcon.setImageResource(R.mipmap.gamesupport_game_sign_hongbao_3);
                    String text = SignInDialogGroupB.getMultipleForDay(3) + "元";
                    signViewHolder.coinNum.setText(text);
                } else {
                    signViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_video);
                    signViewHolder.coinNum.setText("翻倍");
                }
            } else {
                // Claimed cells hide the glow; no other branch does so.
                signViewHolder.glowIcon.setVisibility(View.GONE);
                signViewHolder.coinNum.setTextColor(Color.parseColor("#EF9503"));
                signViewHolder.coinNum.setText("已领");
                if (isRedPackDay(realDay)) {
                    signViewHolder.coinIcon.setImageResource(R.mipmap.gamesupport_game_sign_hongbao_4);
                } else {
                    signViewHolder.coinIcon.setImageResource(R.drawable.gamesupport_sign_tips_dialog_coin_get);
                }
            }
        }
        // The day label is set after the branches so that every look gets it.
        signViewHolder.dayText.setText("第" + realDay + "天");
    }

    /**
     * True only for day 3, and only when hasRedPack is set.
     */
    private boolean isRedPackDay(int day) {
        return hasRedPack && day == 3;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * A null list is ignored; otherwise the list is replaced and all cells rebind.
     */
    public void setDays(List<SignDay> days) {
        if (days != null) {
            this.days.clear();
            this.days.addAll(days);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the mode and both red-pack values without refreshing cells; mode 1 starts the
     * one-time ad load.
     */
    public void setRewardState(int mode, int rpAwardStatus, boolean hasRedPack) {
        rewardMode = mode;
        this.rpAwardStatus = rpAwardStatus;
        this.hasRedPack = hasRedPack;
        if (this.rewardMode == 1) {
            loadRewardAd();
        }
    }

    private class SignViewHolder extends RecyclerView.ViewHolder {

        public ImageView coinIcon;
        public TextView coinNum;
        public TextView dayText;
        public RelativeLayout contentLayout;
        public ImageView glowIcon;

        public SignViewHolder(@NonNull View itemView) {
            super(itemView);
            coinIcon = itemView.findViewById(R.id.coin_iv);
            coinNum = itemView.findViewById(R.id.coin_num);
            dayText = itemView.findViewById(R.id.day_text);
            contentLayout = itemView.findViewById(R.id.item_content_layout);
            glowIcon = itemView.findViewById(R.id.glow_iv);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Reacts only on today's cell in mode 1, passing
                                                     // that day's drawValue to onDoubleClick for
                                                     // tracking.
                                                     if (getAdapterPosition() + 1 == currentDay && rewardMode == 1) {
                                                         onDoubleClick(days.get(getAdapterPosition()).getDrawValue());

                                                     }
                                                 }
                                             }
            );
        }
    }

    public void setCurrentDay(int currentDay) {
        // Values up to 7 are stored as given, including 0 or negatives. Larger ones wrap into 1 to
        // 7 by (currentDay - 1) % 7 + 1, so 8 becomes 1, 14 becomes 7 and 15 becomes 1.
        if (currentDay <= 7) {
            this.currentDay = currentDay;
        } else {
            // 超过一周后按 1~7 循环
            this.currentDay = (currentDay - 1) % 7 + 1;
        }
    }


    /**
     * 点击翻倍领取
     */
    public void onDoubleClick(int drawValue) {
        // The ad is shown only after onAdLoaded has fired; otherwise a no-ad toast appears. The
        // click is tracked either way, with currentDay already wrapped into 1 to 7.
        if (adLoaded && rewardAd != null) {
            rewardAd.show();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.gamesupport_winning_dialog_no_ad_tip));
        }
        SignInApi.getInstance(activity).trackSignIn("点击翻倍", "翻倍弹窗", drawValue, currentDay);
    }

    private void loadRewardAd() {
        // Keeps a single AdController per adapter across repeated setRewardState calls.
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
                // Finishing the ad asks the server to double the reward; the outcome reaches
                // subscribers as a CoinUpdateEvent.
                SignInApi.getInstance(activity).requestDouble();
            }
        });

        rewardAd.load();
    }
}
