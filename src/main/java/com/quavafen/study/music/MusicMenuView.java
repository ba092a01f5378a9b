/*
 * Shows one music category as a card: a heading, three song tiles with title and cover, and a more
 * button. The child views are looked up once inflation finishes, so bind works only on a card
 * inflated from a layout that contains those ids. bind fills the tiles from the first three songs
 * and attaches click handlers. Tapping a cover opens MusicPlayActivity with that song and the card
 * heading, and the more button opens MusicListActivity with the category number and heading.
 */
package com.quavafen.study.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.music.list.MusicListActivity;
import com.quavafen.study.util.ActivityLauncher;

import java.util.ArrayList;

public class MusicMenuView extends RelativeLayout {
    private TextView titleView;
    private TextView song1Title;
    private TextView song2Title;
    private TextView song3Title;
    private ImageView song1Cover;
    private ImageView song2Cover;
    private ImageView song3Cover;
    private TextView moreButton;

    /**
     * The three constructors only forward to RelativeLayout; the ones taking an AttributeSet are
     * used when the card is inflated from XML.
     */
    public MusicMenuView(Context context) {
        super(context);
    }

    public MusicMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sub-view lookup happens here because the children exist only once the XML has been inflated;
     * calling bind before this would hit null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findSubViews();
    }

    private void findSubViews() {
        titleView = findViewById(R.id.xm_study_music_menu_title);
        song1Title = findViewById(R.id.xm_study_tv_01);
        song1Cover = findViewById(R.id.xm_study_iv_01);
        song2Title = findViewById(R.id.xm_study_tv_02);
        song2Cover = findViewById(R.id.xm_study_iv_02);
        song3Title = findViewById(R.id.xm_study_tv_03);
        song3Cover = findViewById(R.id.xm_study_iv_03);
        moreButton = findViewById(R.id.xm_study_music_menu_more);
    }

    /**
     * Needs at least three songs: indices 0, 1 and 2 are read directly, so a shorter list throws
     * IndexOutOfBoundsException. Calling bind again replaces the texts, images and listeners.
     */
    public void bind(String title, int type, ArrayList<MusicBean> list) {
        titleView.setText(title);

        MusicBean song1 = list.get(0);
        song1Title.setText(song1.getTitle());
        song1Cover.setImageResource(song1.getResourceId());
        // Each listener captures its own song and the card heading, so the player's toolbar shows
        // the category name rather than the song name.
        song1Cover.setOnClickListener(v -> playFirstSong(song1, title));

        MusicBean song2 = list.get(1);
        song2Title.setText(song2.getTitle());
        song2Cover.setImageResource(song2.getResourceId());
        song2Cover.setOnClickListener(v -> playSecondSong(song2, title));

        MusicBean song3 = list.get(2);
        song3Title.setText(song3.getTitle());
        song3Cover.setImageResource(song3.getResourceId());
        song3Cover.setOnClickListener(v -> playThirdSong(song3, title));

        // The category number lets the list screen load the same category in full.
        moreButton.setOnClickListener(v -> openMusicList(type, title));
    }

    /**
     * The three play methods are identical and differ only in which tile calls them; each sends
     * the song as the data extra and the card heading as the title extra.
     */
    private void playFirstSong(MusicBean data, String title) {
        Intent intent = new Intent(getContext(), MusicPlayActivity.class);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_DATA, data);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TITLE, title);
        ActivityLauncher.startActivity(getContext(), intent);
    }

    private void playSecondSong(MusicBean data, String title) {
        Intent intent = new Intent(getContext(), MusicPlayActivity.class);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_DATA, data);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TITLE, title);
        ActivityLauncher.startActivity(getContext(), intent);
    }

    private void playThirdSong(MusicBean data, String title) {
        Intent intent = new Intent(getContext(), MusicPlayActivity.class);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_DATA, data);
        intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TITLE, title);
        ActivityLauncher.startActivity(getContext(), intent);
    }

    /**
     * Carries the category number and heading to the list screen, which reads them by
     * MusicListActivity's extra keys.
     */
    private void openMusicList(int type, String title) {
        Intent intent = new Intent(getContext(), MusicListActivity.class);
        intent.putExtra(MusicListActivity.EXTRA_MUSIC_TYPE, type);
        intent.putExtra(MusicListActivity.EXTRA_MUSIC_TITLE, title);
        ActivityLauncher.startActivity(getContext(), intent);
    }
}
