/*
 * Checks the answer tab's eight category cards and its random-quiz button. The tab is shown in the
 * same way as the pager shows it. Each card shows its name. A click starts the quiz screen with a
 * category number and the card's name as the title. The random button starts it with a category
 * from 1 to 7 and a fixed title.
 */
package com.quavafen.study.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.luckyremove.module.study.AnswerOuterFragment;
import com.quavafen.luckyremove.module.study.StudyTab;
import com.quavafen.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentTest {

    /**
     * Card view ids in on-screen order; names and types below follow the same order.
     */
    private static final int[] MENUS = {R.id.xm_study_menu_1, R.id.xm_study_menu_2, R.id.xm_study_menu_3,
            R.id.xm_study_menu_4, R.id.xm_study_menu_5, R.id.xm_study_menu_6, R.id.xm_study_menu_7, R.id.xm_study_menu_8};

    @Test
    public void cardsAndRandomQuizOpenTheQuiz() {
        AppCompatActivity activity = StudyTab.show(new AnswerOuterFragment());
        String[] names = {"自然百科", "千年历史", "生活常识", "地理旅游", "文学知识", "音乐知识", "体育知识", "科技知识"};
        // Cards 6 and 7 open categories 7 and 6, so the music card opens category 7 and the sports
        // card category 6.
        int[] types = {1, 2, 3, 4, 5, 7, 6, 8};
        for (int i = 0; i < MENUS.length; i++) {
            TextView name = activity.findViewById(MENUS[i]).findViewById(R.id.xm_study_tv_amv_btn);
            assertEquals(names[i], name.getText().toString());
            activity.findViewById(MENUS[i]).performClick();
            // Reads the start this click caused; the loop checks one start per card, in order.
            Intent quiz = started();
            assertEquals(AnswerDetailActivity.class.getName(), quiz.getComponent().getClassName());
            assertEquals(types[i], quiz.getIntExtra("ANSWER_TYPE", 0));
            assertEquals(names[i], quiz.getStringExtra("ANSWER_TITLE"));
        }

        activity.findViewById(R.id.xm_study_ll_answer_btn).performClick();
        Intent random = started();
        int type = random.getIntExtra("ANSWER_TYPE", 0);
        // The random choice never gives category 8, only 1 to 7.
        assertTrue(type >= 1 && type <= 7);
        assertEquals("随机答题", random.getStringExtra("ANSWER_TITLE"));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
