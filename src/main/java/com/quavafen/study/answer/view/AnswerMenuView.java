/*
 * Shows one category card of the quiz menu with a button label, a title and an icon, each set from
 * outside after inflation.
 */
package com.quavafen.study.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavafen.study.R;

public class AnswerMenuView extends RelativeLayout {
    private TextView buttonText;
    private TextView titleText;
    private ImageView iconImage;

    public AnswerMenuView(Context context) {
        super(context);
    }

    public AnswerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views are looked up here, after the layout children have been added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        buttonText = findViewById(R.id.xm_study_tv_amv_btn);
        titleText = findViewById(R.id.xm_study_tv_amv_title);
        iconImage = findViewById(R.id.xm_study_iv_amv_img);
    }

    /**
     * Each setter does nothing while its child view is null, as it is before inflation or when the
     * layout lacks that id, so an early call is silently dropped.
     */
    public void setTitleContent(String content) {
        if (titleText != null) {
            titleText.setText(content);
        }
    }

    public void setButtonContent(String content) {
        if (buttonText != null) {
            buttonText.setText(content);
        }
    }

    /**
     * Takes a drawable or mipmap resource id, such as the mipmap icons passed in by
     * AnswerFragment.
     */
    public void setImg(int imgResId) {
        if (iconImage != null) {
            iconImage.setImageResource(imgResId);
        }
    }
}
