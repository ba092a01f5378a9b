/*
 * Checks that each of the three study tabs attaches its own study page into the tab's container
 * only once it becomes visible. It also checks that the page is not attached a second time when
 * visibility is repeated, and that recreating the activity restores exactly one page. Each tab
 * gets a fresh activity host, so the rounds do not share fragment state.
 */
package com.quavafen.luckyremove.module.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavafen.luckyremove.R;
import com.quavafen.study.answer.AnswerFragment;
import com.quavafen.study.math.sub.math_home.MathFragment;
import com.quavafen.study.music.MusicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StudyTabsTest {

    /** As a pager does: the page is added hidden, then shown; its study page is attached once. */
    @Test
    public void eachTabAttachesItsPageOnceWhenShown() {
        // Parallel arrays: tabs[i] must show a page of class pages[i], so both must keep the same
        // order.
        Fragment[] tabs = {new AnswerOuterFragment(), new MathOuterFragment(), new MusicOuterFragment()};
        Class<?>[] pages = {AnswerFragment.class, MathFragment.class, MusicFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
            AppCompatActivity activity = host.get();
            Fragment tab = tabs[i];
            tab.setUserVisibleHint(false);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // While hidden, the container must still be empty; the page is added only on becoming
            // visible.
            assertNull(tab.getChildFragmentManager().findFragmentById(R.id.fuli_fr_container));

            tab.setUserVisibleHint(true);
            // The repeated visible hint checks that a second call does not add another page; the
            // size check below counts on this.
            tab.setUserVisibleHint(true);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fuli_fr_container);
            assertSame(pages[i], page.getClass());
            assertEquals(1, tab.getChildFragmentManager().getFragments().size());
            // The page's root view must sit directly in the tab's container view, not just exist
            // in the child manager.
            assertSame(tab.getView().findViewById(R.id.fuli_fr_container), page.getView().getParent());

            // Recreated, the activity restores the tab and its page.
            host.recreate();
            // Lets restore work posted during recreation finish before the restored tab is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment restored = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            // One child fragment after restore means the saved page was brought back and no
            // duplicate was added beside it.
            assertEquals(1, restored.getChildFragmentManager().getFragments().size());
        }
    }
}
