/*
 * Shows one quiz option that can be answered once per binding: binding resets its look and stores
 * whether it is correct, and a click marks it right or wrong and calls the given listener. The
 * answered flag is static, so the first click on any instance blocks clicks on all instances until
 * one of them is bound again.
 */
package com.quavafen.study.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavafen.study.R;

public class AnswerDetailView extends RelativeLayout {
    private TextView contentText;
    private ImageView descrImage;

    /**
     * Shared by every instance: with four options on screen, one click locks all four.
     */
    public static boolean answered;

    public AnswerDetailView(Context context) {
        super(context);
    }

    public AnswerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are looked up only here, so bindOption needs the view inflated from a layout
     * holding these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentText = findViewById(R.id.xm_study_detail_content);
        descrImage = findViewById(R.id.xm_study_detail_descr);
    }

    /**
     * Resets the shared flag, hides the mark and restores the normal background; binding any one
     * option unlocks all of them.
     */
    public void bindOption(String content, boolean correct, NextListener listener) {
        answered = false;
        descrImage.setVisibility(View.GONE);
        contentText.setText(content);
        setBackgroundResource(R.mipmap.xm_study_bg_detail_normal);
        setOnClickListener(view -> onOptionClick(correct, listener, view));
    }

    private void onOptionClick(boolean correct, NextListener listener, View view) {
        // Later clicks, on this option or on any other, are ignored until the next bind.
        if (answered) return;

        answered = true;
        descrImage.setVisibility(View.VISIBLE);

        if (correct) {
            setBackgroundResource(R.mipmap.xm_study_bg_detail_right);
            descrImage.setBackgroundResource(R.mipmap.xm_study_bg_detail_o);

            // The listener may be null; right and wrong answers both call it, so either leads to
            // the next question.
            if (listener != null) {
                listener.onNext();
            }
        } else {
            setBackgroundResource(R.mipmap.xm_study_bg_detail_error);
            descrImage.setBackgroundResource(R.mipmap.xm_study_bg_detail_x);

            if (listener != null) {
                listener.onNext();
            }
        }
    }

    public interface NextListener {
        void onNext();
    }
}
