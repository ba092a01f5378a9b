/*
 * Hosts AnswerFragment as a child inside a wrapper layout, adding it only once the wrapper's view
 * exists and the page is visible to the user. Visibility can be reported before or after the view
 * is created. onActivityCreated covers a hint that arrived early, setUserVisibleHint covers one
 * that arrives later, and both funnel into attachFragment. The base class's lazy loading is
 * switched off, and onLazyLoad does nothing.
 */
package com.quavafen.luckyremove.module.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.study.answer.AnswerFragment;

public class AnswerOuterFragment extends BaseFragment {

    private AnswerFragment answerFragment;
    private boolean viewReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fuli_wrapper, container, false);
        // Set before any attach is tried, so setUserVisibleHint calls that arrive before this
        // point are ignored and are picked up by onActivityCreated.
        viewReady = true;
        markViewCreated();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && viewReady) {
            attachFragment();
        }
    }

    private void attachFragment() {
        // Both callbacks can fire, and a recreated activity restores the child, so this guard
        // keeps the child from being added twice.
        if (answerFragment == null && getChildFragmentManager().findFragmentByTag("AnswerFragment") == null) {
            answerFragment = new AnswerFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fuli_fr_container, answerFragment, "AnswerFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            attachFragment();
        }
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
}
