/*
 * Wraps MathFragment in the shared wrapper layout and adds it as a child once the view is built
 * and the page is shown to the user. The visible hint may come before the view exists, so
 * onActivityCreated retries the attach for an early hint while setUserVisibleHint handles later
 * ones. Lazy loading from the base class is disabled and its hook is empty.
 */
package com.quavafen.luckyremove.module.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.study.math.sub.math_home.MathFragment;

public class MathOuterFragment extends BaseFragment {

    private MathFragment mathFragment;
    private boolean viewReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fuli_wrapper, container, false);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            attachFragment();
        }
    }

    private void attachFragment() {
        // Attach runs from two callbacks, and a recreated activity restores the child. The checks
        // limit it to one add.
        if (mathFragment == null && getChildFragmentManager().findFragmentByTag("MathFragment") == null) {
            mathFragment = new MathFragment();
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, at the cost of losing the add if that state is later restored.
            getChildFragmentManager().beginTransaction().add(R.id.fuli_fr_container, mathFragment, "MathFragment").commitAllowingStateLoss();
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
