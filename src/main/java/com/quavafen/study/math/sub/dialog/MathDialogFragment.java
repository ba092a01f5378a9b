/*
 * Shows the outcome of one answered question and offers an exit action and a next action.
 * onViewCreated looks up the title, icon and two buttons and routes their clicks to the public
 * exitListener and nextListener. showResult then fills in the message, emoji and button layout.
 * The lifecycle overrides report view, resume, hidden and visibility events to the Sensors Data
 * analytics helpers. The host assigns the callbacks itself and must not call showResult before the
 * view exists.
 */
package com.quavafen.study.math.sub.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.study.R;

public class MathDialogFragment extends DialogFragment {
    /**
     * These view fields stay null until onViewCreated looks them up in the inflated layout.
     */
    private Button firstButton;
    private Button secondButton;
    private TextView titleView;
    private ImageView iconView;

    public interface NextListener {
        void onClick();
    }

    public interface ExitListener {
        void onClick();
    }

    /**
     * The host sets these, and they are read only when a button is clicked, so assigning them
     * after the dialog is shown still works. A null callback leaves the click doing nothing but
     * the analytics report.
     */
    public NextListener nextListener;
    public ExitListener exitListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xm_study_fragment_math_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstButton = view.findViewById(R.id.bt_1);
        secondButton = view.findViewById(R.id.bt_2);
        iconView = view.findViewById(R.id.img_icon);
        titleView = view.findViewById(R.id.tv_title);
        // The first button is the exit action, and showResult hides it on the last question.
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(exitListener != null) {
                    exitListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(nextListener != null) {
                    nextListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Needs onViewCreated to have run first, or the view fields are still null. result picks the
     * message and emoji. isLastQ hides the exit button and relabels the second one, whose click
     * still goes to nextListener, so the host decides what that last click does.
     */
    public void showResult(boolean result, boolean isLastQ) {
        if(result) {
            titleView.setText("恭喜您，答对了！");
            iconView.setImageResource(R.mipmap.xm_study_emoji_success);
        } else {
            titleView.setText("真可惜，答错了~");
            iconView.setImageResource(R.mipmap.xm_study_emoji_error);
        }
    if(isLastQ) {
            firstButton.setVisibility(View.GONE);
            secondButton.setText("返回菜单");
        } else {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setText("下一题");
        }
    }

    /**
     * Each of these overrides lets the framework handle the event first, then forwards it to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
