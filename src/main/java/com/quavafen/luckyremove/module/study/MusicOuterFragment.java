/*
 * Puts MusicFragment inside the wrapper layout as a child fragment, but only after this fragment's
 * view exists and it is visible. onActivityCreated handles a visible hint that came before the
 * view, and setUserVisibleHint handles hints that come after. Both paths end in attachFragment.
 * Base-class lazy loading is turned off, so onLazyLoad is left empty.
 */
package com.quavafen.luckyremove.module.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.study.music.MusicFragment;

public class MusicOuterFragment extends BaseFragment {

    private MusicFragment musicFragment;
    private boolean viewReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fuli_wrapper, container, false);
        // Marked true here and never reset, so after the first view creation every visible hint
        // tries to attach, and the null and tag checks stop repeats.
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
        // Guards against adding a second child when both lifecycle paths call attachFragment, or
        // when the child was restored with the activity.
        if (musicFragment == null && getChildFragmentManager().findFragmentByTag("MusicFragment") == null) {
            musicFragment = new MusicFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fuli_fr_container, musicFragment, "MusicFragment").commitAllowingStateLoss();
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
