/*
 * Draws one day cell of a sign-in strip. The constructor inflates the cell layout into this frame.
 * onFinishInflate looks up the child views. bind then styles the cell from the day number and the
 * count of days signed, and may add a red-packet badge. bind uses the views found in
 * onFinishInflate, which the framework calls after this view is inflated from a layout, so bind
 * must run after that callback.
 */
package com.obraren.gamesupport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.SignInDialogGroupB;

public class SignInItem extends FrameLayout {

    private ImageView coinIcon;
    private ImageView hongBaoIcon;
    private TextView dayText;
    private TextView hongBaoText;
    private View contentView;

    public SignInItem(Context context) {
        this(context, null);
    }

    public SignInItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this view as root with attachToRoot true adds the inflated children straight
        // under this FrameLayout. findViewById can then reach them.
        LayoutInflater.from(context).inflate(R.layout.gamesupport_layout_sign_view_item, this, true);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayText = findViewById(R.id.tv_day);
        hongBaoText = findViewById(R.id.tv_hong_bao);
        coinIcon = findViewById(R.id.iv_coin);
        hongBaoIcon = findViewById(R.id.iv_hong_bao);
        contentView = findViewById(R.id.item_content);
    }


    /**
     * A day counts as signed once signCount reaches dayCount. It counts as past only when
     * signCount is strictly greater. For example, dayCount 3 with signCount 5 is signed and past,
     * so it is grey with no badge. With signCount 3 it is signed but not past, so it may still get
     * a badge. With signCount 2 it stays active.
     */
    public void bind(int dayCount, int signCount, boolean hasExtra, int rpAwardStatus) {
        boolean isSign = signCount >= dayCount;
        boolean isPastDay = false;
        if (signCount > dayCount) {
            isPastDay = true;
        }
        updateIcon(isSign);
        // This must run before showHongBao, because showHongBao overwrites the day text colour
        // that updateBackground sets here.
        updateBackground(isSign);
        // Past days never get the red-packet badge, whatever the extra and award status are.
        if (!isPastDay && isRedPacketDay(dayCount, hasExtra, rpAwardStatus)) {
            showHongBao(dayCount, hasExtra);
        }

        // The day label comes from a format string resource filled with dayCount.
        dayText.setText(getResources().getString(R.string.gamesupport_sign_group_b_day, dayCount));
    }

    /**
     * Days not yet signed get the light coin icon, and signed days get the grey one.
     */
    private void updateIcon(boolean isSign) {
        int coinIconRes = R.mipmap.gamesupport_icon_sign_light;
        if (isSign) {
            coinIconRes = R.mipmap.gamesupport_icon_sign_gray;
        }
        coinIcon.setImageResource(coinIconRes);
    }

    /**
     * Unsigned days use the active background with white day text. Signed days use the plain
     * background with grey text.
     */
    private void updateBackground(boolean signed) {
        int bkgIcon = R.mipmap.gamesupport_sign_bkg_active;
        int dayTextColor = Color.WHITE;
        if (signed) {
            bkgIcon = R.mipmap.gamesupport_sign_bkg;
            dayTextColor = Color.parseColor("#AAAAAA");
        }
        contentView.setBackgroundResource(bkgIcon);
        dayText.setTextColor(dayTextColor);
    }

    private void showHongBao(int dayCount, boolean hasExtra) {
        hongBaoIcon.setVisibility(VISIBLE);
        // This translucent white replaces the colour chosen in updateBackground for badge days.
        dayText.setTextColor(Color.parseColor("#B2FFFFFF"));
        hongBaoText.setVisibility(VISIBLE);
        // The amount plus the yuan suffix is shown only when the multiple is positive and an extra
        // exists. In every other case the generic red-packet label is shown.
        int multiple = SignInDialogGroupB.getMultipleForDay(dayCount);
        if (multiple > 0 && hasExtra) {
            hongBaoText.setText(multiple + "元");
        } else {
            hongBaoText.setText("红包");
        }
    }

    /**
     * With an extra, day 7 qualifies unless rpAwardStatus is 2, and day 3 qualifies only when rpAwardStatus
     * is 0. Without an extra, only day 7 qualifies.
     */
    private boolean isRedPacketDay(int dayCount, boolean hasExtra, int rpAwardStatus) {
        // Example: with an extra and rpAwardStatus 1, day 7 qualifies and day 3 does not. With
        // rpAwardStatus 0, both qualify.
        boolean result = false;
        if (hasExtra) {
            if ((dayCount == 7 && rpAwardStatus != 2) || (dayCount == 3 && rpAwardStatus == 0)) {
                result = true;
            }
        } else {
            if (dayCount == 7) {
                result = true;
            }
        }
        return result;
    }
}
