/*
 * Checks the store that keeps the math topics in shared preferences. The first load builds fifteen
 * default topics, with only the first unlocked and ten pages each worth up to thirty stars, and
 * saves them. Updating a topic stores its score and page stars, totals the stars, and unlocks the
 * next topic only once the total reaches thirty. A later load reads back what was stored.
 */
package com.quavafen.study.math.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathDataRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultDataIsFifteenTopicsWithTheFirstOpenAndIsSaved() {
        // Nothing is stored yet, so this load builds the defaults and writes them.
        List<MathDataModel> topics = MathDataRepository.loadMathData(context);
        assertEquals(15, topics.size());
        assertEquals("一起学加法", topics.get(0).getName());
        assertEquals("一起学奥数", topics.get(14).getName());
        for (int i = 0; i < 15; i++) {
            assertEquals(i, topics.get(i).getIdx());
            assertEquals(i == 0, topics.get(i).getUnlock());
            // 30 is the most stars a topic can reach: ten pages at three stars each.
            assertEquals(30, topics.get(i).getStarCount());
            assertEquals(10, topics.get(i).getPage().size());
        }
        // The defaults are written under this preference file and key, so later loads read them
        // instead of rebuilding.
        assertNotNull(context.getSharedPreferences("my_sp", Context.MODE_PRIVATE).getString("mathdata", null));
    }

    @Test
    public void updateSavesScoreAndStarsAndUnlocksTheNextTopicAtThirtyStars() {
        MathDataModel add = MathDataRepository.loadMathData(context).get(0);
        add.setScore(40);
        for (int i = 0; i < 10; i++) {
            // Stars come to 2 + 9 × 3 = 29, one short of the unlock threshold.
            add.getPage().get(i).setStars(i == 0 ? 2 : 3);
        }
        MathDataRepository.updateModel(context, add);
        List<MathDataModel> saved = MathDataRepository.loadMathData(context);
        assertEquals(40, saved.get(0).getScore());
        assertEquals(29, saved.get(0).getStar());
        assertEquals(2, saved.get(0).getPage().get(0).getStars());
        // At 29 stars the next topic stays locked.
        assertFalse(saved.get(1).getUnlock());

        // Raising page 0 to 3 stars makes the total 30 and unlocks topic 1.
        add.getPage().get(0).setStars(3);
        MathDataRepository.updateModel(context, add);
        saved = MathDataRepository.loadMathData(context);
        assertEquals(30, saved.get(0).getStar());
        assertTrue(saved.get(1).getUnlock());
        // Only the next topic unlocks, never one further on.
        assertFalse(saved.get(2).getUnlock());

        // The last topic has no next topic; a full update must still save its 30 stars.
        MathDataModel last = saved.get(14);
        for (MathDataModel.MathPage page : last.getPage()) {
            page.setStars(3);
        }
        MathDataRepository.updateModel(context, last);
        assertEquals(30, MathDataRepository.loadMathData(context).get(14).getStar());
    }
}
