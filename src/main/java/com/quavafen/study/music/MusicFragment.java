/*
 * Builds the music home screen: two header buttons, one that plays a randomly chosen song and one
 * that opens the recent-songs list, plus six menu cards, each filled with one song category.
 * initData wires the buttons and then pairs the six card views from findMenuViews with the six
 * beans from createMenuBeans by position, so both lists must keep the same order and length. All
 * song data comes from MusicRepository by category number 1 to 7. Both launches go through
 * ActivityLauncher, with extras that the play and list activities read.
 */
package com.quavafen.study.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.base.fragment.BaseFragment;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.bean.MusicMenuBean;
import com.quavafen.study.music.list.MusicListActivity;
import com.quavafen.study.util.ActivityLauncher;

import java.util.ArrayList;

/**
 * 音乐
 */
public class MusicFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.xm_study_fragment_music;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void initData() {
        // 每日一唱按钮：随机播放一首歌曲
        rootView.findViewById(R.id.xm_study_iv_music_sing_everyday).setOnClickListener(v -> playRandomSong(v));
        // 最近上线按钮：打开最近上线列表
        rootView.findViewById(R.id.xm_study_iv_music_recent).setOnClickListener(v -> openRecentMusic(v));

        // Position i of the views list receives position i of the beans list; the loop is bounded
        // by the views list, so adding a card view without a matching bean would throw
        // IndexOutOfBoundsException.
        ArrayList<MusicMenuView> views = findMenuViews();
        ArrayList<MusicMenuBean> beans = createMenuBeans(getContext());
        for (int i = 0; i < views.size(); i++) {
            MusicMenuBean bean = beans.get(i);
            MusicMenuView menuView = views.get(i);
            // The raw ArrayList cast lets the bean's list be handed to bind, which reads its first
            // three songs.
            menuView.bind(bean.getTitle(), bean.getType(), (ArrayList) bean.getList());
        }
    }

    @SensorsDataInstrumented
    private void playRandomSong(View view) {
        // Math.random() is in [0,1), so the product lies in [1,8) and the cast yields a category
        // from 1 to 7 inclusive; 7 is the recent list.
        int type = (int) (Math.random() * 7 + 1);
        ArrayList<MusicBean> music = MusicRepository.getMusicByType(getContext(), type);
        // The expression reduces to random*(size-1)+1; with 10 songs it spans [1,10), giving an
        // index from 1 to 9.
        int index = (int) (Math.random() * (music.size() - 2 + 1) + 1);
        // With a one-song list the expression is exactly 1, equal to the size, so it is stepped
        // back to 0 to stay in bounds.
        if (index == music.size()) {
            index = index - 1;
        }
        MusicBean song = music.get(index);
        Intent intent = new Intent(getContext(), MusicPlayActivity.class);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_DATA, song);
        // The menu cards pass the card heading as the player's toolbar title; this passes the
        // song's own title instead.
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TITLE, song.getTitle());
        ActivityLauncher.startActivity(getContext(), intent);
        // Reports the click to the Sensors Data tracker after the launch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openRecentMusic(View view) {
        Intent intent = new Intent(getContext(), MusicListActivity.class);
        // Category 7 is the recent list in MusicRepository, the same number the random pick can
        // land on.
        intent.putExtra(MusicListActivity.EXTRA_MUSIC_TYPE, 7);
        intent.putExtra(MusicListActivity.EXTRA_MUSIC_TITLE, "最近上线");
        ActivityLauncher.startActivity(getContext(), intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds categories 1 to 6 in card order; the first repository call also loads and parses the
     * song asset file.
     */
    private ArrayList<MusicMenuBean> createMenuBeans(Context context) {
        ArrayList<MusicMenuBean> list = new ArrayList<>();
        list.add(new MusicMenuBean("热门精选", 1, MusicRepository.getMusicByType(context, 1)));
        list.add(new MusicMenuBean("猜你喜欢", 2, MusicRepository.getMusicByType(context, 2)));
        list.add(new MusicMenuBean("为你推荐", 3, MusicRepository.getMusicByType(context, 3)));
        list.add(new MusicMenuBean("流行歌曲", 4, MusicRepository.getMusicByType(context, 4)));
        list.add(new MusicMenuBean("关注歌曲", 5, MusicRepository.getMusicByType(context, 5)));
        list.add(new MusicMenuBean("经典歌曲", 6, MusicRepository.getMusicByType(context, 6)));
        return list;
    }

    private ArrayList<MusicMenuView> findMenuViews() {
        ArrayList<MusicMenuView> views = new ArrayList<>();
        views.add(rootView.findViewById(R.id.xm_study_menu_1));
        views.add(rootView.findViewById(R.id.xm_study_menu_2));
        views.add(rootView.findViewById(R.id.xm_study_menu_3));
        views.add(rootView.findViewById(R.id.xm_study_menu_4));
        views.add(rootView.findViewById(R.id.xm_study_menu_5));
        views.add(rootView.findViewById(R.id.xm_study_menu_6));
        return views;
    }
}
