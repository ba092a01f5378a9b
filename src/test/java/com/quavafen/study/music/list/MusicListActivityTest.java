/*
 * Opens the song list for category 1 and checks its title, its four rows, the formatted play count
 * and duration of the first row, and that tapping the last row starts MusicPlayActivity. The
 * started intent carries that row's song and the list's title, not the song's title.
 */
package com.quavafen.study.music.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.music.MusicPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Test
    public void listShowsTheCategorysSongsAndPlaysOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class)
                .putExtra("MUSIC_TYPE", 1).putExtra("MUSIC_TITLE", "热门精选");
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        assertEquals("热门精选", text(activity.findViewById(R.id.xm_study_tv_bar_title)));
        RecyclerView list = activity.findViewById(R.id.xm_study_recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("去公园", text(row.findViewById(R.id.xm_study_title)));
        // Counts and durations arrive already formatted, for example "12.5万" and "02:36", and are
        // compared as text.
        assertEquals("12.5万", text(row.findViewById(R.id.xm_study_count)));
        assertEquals("02:36", text(row.findViewById(R.id.xm_study_time)));

        // Position 3 is the last of the four rows, so its song "小燕子" is expected in the intent.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("小燕子", ((MusicBean) play.getSerializableExtra("MUSIC_DATA")).getTitle());
        assertEquals("热门精选", play.getStringExtra("MUSIC_TITLE"));
    }

    /**
     * Only used for views that are TextViews; any other view would throw ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
