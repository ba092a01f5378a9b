/*
 * Checks the quiz screen that reads question lists from an asset file and shows them by category.
 * The test parses the same asset itself, so expected topics come from the data and are not
 * hard-coded. The first test covers one round. After one option is picked, further clicks are
 * ignored: the picked option's background shows right or wrong, and a wrong pick shows its
 * description. One second later the next question appears and the backgrounds reset. The second
 * test maps each category number to its list and checks that each question has exactly one right
 * option.
 */
package com.quavafen.study.answer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavafen.study.R;
import com.quavafen.study.answer.view.AnswerDetailView;
import com.quavafen.study.bean.AnswerDetailBean;
import com.quavafen.study.util.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void musicQuizMarksTheAnswerAndMovesOnAfterASecond() {
        // Category 7 with the music title reads list eight, as the list array in the next test
        // also shows.
        AnswerDetailActivity activity = open(7, "音乐知识");
        List<AnswerDetailBean.QuestionBean> music = data().getListEight();
        assertEquals("音乐知识", ((TextView) activity.findViewById(R.id.xm_study_tv_bar_title)).getText().toString());
        assertEquals(music.get(0).getTopic(), topic(activity));

        // Chooses a wrong option: option 2 if the right one is option 1, else option 1.
        AnswerDetailView wrong = option(activity, rightOption(music.get(0)) == 1 ? 2 : 1);
        AnswerDetailView right = option(activity, rightOption(music.get(0)));
        wrong.performClick();
        // The second click comes after a pick is made, so the right option keeps its normal
        // background below.
        right.performClick();
        assertEquals(R.mipmap.xm_study_bg_detail_error, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.xm_study_bg_detail_normal, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.xm_study_detail_descr).getVisibility());

        // At 999 ms the question has not changed; at 1000 ms it has, so the delay is exactly one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(music.get(0).getTopic(), topic(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(music.get(1).getTopic(), topic(activity));
        // The view that was marked wrong is reused and reset to normal for the new question.
        assertEquals(R.mipmap.xm_study_bg_detail_normal, shadowOf(wrong.getBackground()).getCreatedFromResId());

        right = option(activity, rightOption(music.get(1)));
        right.performClick();
        assertEquals(R.mipmap.xm_study_bg_detail_right, shadowOf(right.getBackground()).getCreatedFromResId());
    }

    /** Each category reads its own list, and every list holds questions with one right option. */
    @Test
    public void everyCategoryReadsItsOwnQuestions() {
        AnswerDetailBean data = data();
        // Indexed by category minus one; slots 7 and 8 hold lists eight and seven, so category 7
        // reads list eight and category 8 reads list seven.
        List<?>[] lists = {data.getListOne(), data.getListTwo(), data.getListThree(), data.getListFour(),
                data.getListFive(), data.getListSix(), data.getListEight(), data.getListSeven()};
        for (int type = 1; type <= 8; type++) {
            AnswerDetailBean.QuestionBean first = (AnswerDetailBean.QuestionBean) lists[type - 1].get(0);
            assertEquals(first.getTopic(), topic(open(type, "")));
            for (Object question : lists[type - 1]) {
                AnswerDetailBean.QuestionBean q = (AnswerDetailBean.QuestionBean) question;
                // Each answer flag is 0 or 1, so a sum of 1 means exactly one right option per
                // question.
                assertEquals(1, q.getAnswer_1() + q.getAnswer_2() + q.getAnswer_3() + q.getAnswer_4());
            }
        }
    }

    private AnswerDetailActivity open(int type, String title) {
        Intent intent = new Intent(context, AnswerDetailActivity.class)
                .putExtra("ANSWER_TYPE", type).putExtra("ANSWER_TITLE", title);
        return Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
    }

    /**
     * Parses the same asset the screen reads, so expected values follow the data file.
     */
    private AnswerDetailBean data() {
        return JSON.parseObject(AssetUtils.readAsset(context, "xm_nous.json"), AnswerDetailBean.class);
    }

    private static int rightOption(AnswerDetailBean.QuestionBean q) {
        // Returns the 1-based number of the first flagged option; when none of the first three is
        // flagged, it returns 4 without checking.
        return q.getAnswer_1() == 1 ? 1 : q.getAnswer_2() == 1 ? 2 : q.getAnswer_3() == 1 ? 3 : 4;
    }

    private static AnswerDetailView option(AnswerDetailActivity activity, int n) {
        int[] ids = {R.id.xm_study_detail_1, R.id.xm_study_detail_2, R.id.xm_study_detail_3, R.id.xm_study_detail_4};
        // n is 1-based; n must be from 1 to 4 or the array index fails.
        return activity.findViewById(ids[n - 1]);
    }

    private static String topic(AnswerDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.xm_study_tv_detail_answer_content)).getText().toString();
    }
}
