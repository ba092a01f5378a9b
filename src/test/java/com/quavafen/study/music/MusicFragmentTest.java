/*
 * Drives the study music home page through MusicOuterFragment and checks its six category menus, a
 * hot cover, the recent entry and the daily random song. Each tap is followed by reading the next
 * started activity from the application shadow, which consumes that intent. This is why every
 * click is paired with exactly one started() call: an unread intent would be returned to the next
 * check instead.
 */
package com.quavafen.study.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.luckyremove.module.study.MusicOuterFragment;
import com.quavafen.luckyremove.module.study.StudyTab;
import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.music.list.MusicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

    @Test
    public void homeShowsSixCategoriesAndOpensSongsAndLists() {
        // StudyTab.show supplies the activity whose views are searched below.
        AppCompatActivity activity = StudyTab.show(new MusicOuterFragment());
        int[] menus = {R.id.xm_study_menu_1, R.id.xm_study_menu_2, R.id.xm_study_menu_3,
                R.id.xm_study_menu_4, R.id.xm_study_menu_5, R.id.xm_study_menu_6};
        String[] titles = {"热门精选", "猜你喜欢", "为你推荐", "流行歌曲", "关注歌曲", "经典歌曲"};
        // Menu index i maps to MUSIC_TYPE i + 1 with the same title: index 0 is type 1 "热门精选",
        // index 5 is type 6 "经典歌曲".
        for (int i = 0; i < menus.length; i++) {
            MusicMenuView menu = activity.findViewById(menus[i]);
            assertEquals(titles[i], ((TextView) menu.findViewById(R.id.xm_study_music_menu_title)).getText().toString());
            menu.findViewById(R.id.xm_study_music_menu_more).performClick();
            Intent list = started();
            assertEquals(MusicListActivity.class.getName(), list.getComponent().getClassName());
            // The default of 0 is outside the expected range 1 to 6, so a missing extra fails.
            assertEquals(i + 1, list.getIntExtra("MUSIC_TYPE", 0));
            assertEquals(titles[i], list.getStringExtra("MUSIC_TITLE"));
        }

        MusicMenuView hot = activity.findViewById(R.id.xm_study_menu_1);
        assertEquals("看画报", ((TextView) hot.findViewById(R.id.xm_study_tv_02)).getText().toString());
        ImageView cover = hot.findViewById(R.id.xm_study_iv_02);
        assertEquals(R.mipmap.xm_study_hot_huabao, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // Tapping the cover starts the player with that song's bean and the menu's title, not the
        // song's own title.
        cover.performClick();
        Intent play = started();
        assertEquals(MusicPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("看画报", ((MusicBean) play.getSerializableExtra("MUSIC_DATA")).getTitle());
        assertEquals("热门精选", play.getStringExtra("MUSIC_TITLE"));

        // The recent entry uses type 7, one past the six menu categories, with its own title.
        activity.findViewById(R.id.xm_study_iv_music_recent).performClick();
        Intent recent = started();
        assertEquals(7, recent.getIntExtra("MUSIC_TYPE", 0));
        assertEquals("最近上线", recent.getStringExtra("MUSIC_TITLE"));

        activity.findViewById(R.id.xm_study_iv_music_sing_everyday).performClick();
        Intent random = started();
        // The daily song is picked at random, so only its shape is checked: the title extra equals
        // the song's title and its url lies under study/music/.
        MusicBean song = (MusicBean) random.getSerializableExtra("MUSIC_DATA");
        assertEquals(song.getTitle(), random.getStringExtra("MUSIC_TITLE"));
        assertTrue(song.getUrl().startsWith("study/music/"));
    }

    /**
     * Reads from the application shadow, so a start from any context in the app is seen; each call
     * removes the intent it returns.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
