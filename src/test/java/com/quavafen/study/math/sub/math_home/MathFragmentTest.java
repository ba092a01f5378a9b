/*
 * Checks the math tab's topic grid, shown in the same way as the pager shows tabs. The grid lists
 * fifteen topics. Each item shows its name, star progress, and either the current score or a
 * locked note. A locked topic only shows a toast. An unlocked one starts the topic list screen
 * with the topic index.
 */
package com.quavafen.study.math.sub.math_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.luckyremove.module.study.MathOuterFragment;
import com.quavafen.luckyremove.module.study.StudyTab;
import com.quavafen.study.R;
import com.quavafen.study.math.sub.math_list.MathListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathFragmentTest {

    @Test
    public void topicsShowProgressAndOnlyTheUnlockedOneOpens() {
        AppCompatActivity activity = StudyTab.show(new MathOuterFragment());
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        // Matches the fifteen default topics built on first load.
        assertEquals(15, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("一起学加法", text(first, R.id.tv_title));
        // Progress reads stars earned over the most stars possible, 0 of 30 for a new topic.
        assertEquals("0 / 30", text(first, R.id.tv_progress));
        assertEquals("当前分数: 0", text(first, R.id.tv_desc));
        // Locked topics show the locked note in place of a score.
        assertEquals("未解锁", text(second, R.id.tv_desc));

        second.performClick();
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        // A locked topic shows a toast and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        first.performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MathListActivity.class.getName(), list.getComponent().getClassName());
        // The index is sent as an extra; -1 as the default shows whether it was missing.
        assertEquals(0, list.getIntExtra("idx", -1));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
