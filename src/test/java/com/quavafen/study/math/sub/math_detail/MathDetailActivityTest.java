/*
 * Plays one round of the first addition page: fifteen sums, each answered through four option
 * buttons. After each answer a dialog shows the result and plays a sound. The score is saved at
 * once, ten points per right answer. Back does not close the dialog, and its second button moves
 * on. After the fifteenth answer the dialog offers only a return to the menu. Tapping it finishes
 * the screen and only then saves the page's stars, which depend on how many answers were wrong.
 * Sounds are recorded by their raw resource offset so they can be compared.
 */
package com.quavafen.study.math.sub.math_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;
import com.quavafen.study.math.model.MathDataRepository;
import com.quavafen.study.math.sub.dialog.MathDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** The sounds played, each named by its raw resource's offset in the package. */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Names each played file descriptor by its start offset, so a raw sound can be matched
        // with the key built in sound().
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            // Every sound gets a 150 ms duration and no preparation delay, so playback can run in
            // the test.
            return new ShadowMediaPlayer.MediaInfo(150, 0);
        });
    }

    @Test
    public void roundSavesTheScoreAtOnceAndTheStarsAtTheEnd() {
        MathDetailActivity activity = open();
        assertEquals("第1章", text(activity.findViewById(R.id.tv_title)));
        // A round has 15 questions.
        assertEquals("1 / 15", text(activity.findViewById(R.id.tv_progress)));
        answer(activity, true);
        View dialog = dialog(activity).getView();
        assertEquals("恭喜您，答对了！", text(dialog.findViewById(R.id.tv_title)));
        assertEquals("下一题", text(dialog.findViewById(R.id.bt_2)));
        assertEquals(sound(R.raw.xm_study_bingo), sounds.get(sounds.size() - 1));
        // The score is already saved while the dialog is still open.
        assertEquals(10, topic().getScore());
        dialog(activity).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is ignored; the dialog stays up until a button is tapped.
        assertTrue(dialog(activity).getDialog().isShowing());
        next(activity);

        assertEquals("2 / 15", text(activity.findViewById(R.id.tv_progress)));
        answer(activity, false);
        assertEquals("真可惜，答错了~", text(dialog(activity).getView().findViewById(R.id.tv_title)));
        assertEquals(sound(R.raw.xm_study_error), sounds.get(sounds.size() - 1));
        // A wrong answer adds no points.
        assertEquals(10, topic().getScore());
        next(activity);

        for (int q = 3; q <= 15; q++) {
            answer(activity, true);
            if (q < 15) {
                next(activity);
            }
        }
        dialog = dialog(activity).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_1).getVisibility());
        assertEquals("返回菜单", text(dialog.findViewById(R.id.bt_2)));
        // Stars are not saved yet while the final dialog is open.
        assertEquals(0, topic().getPage().get(0).getStars());
        next(activity);
        assertTrue(activity.isFinishing());
        // 14 right answers × 10 = 140.
        assertEquals(140, topic().getScore());
        // One wrong answer gives 2 stars.
        assertEquals(2, topic().getPage().get(0).getStars());
    }

    /** No miss gives 3 stars, one or two give 2, three or more give 1. */
    @Test
    public void starsComeFromTheMisses() {
        // Pairs of wrong answers and the stars expected.
        int[][] missesToStars = {{0, 3}, {2, 2}, {3, 1}};
        for (int[] round : missesToStars) {
            MathDetailActivity activity = open();
            for (int q = 1; q <= 15; q++) {
                // The first round[0] questions are answered wrong and the rest right; e.g. {2, 2}
                // misses questions 1 and 2.
                answer(activity, q > round[0]);
                // After question 15 this taps the menu button, which saves the stars.
                next(activity);
            }
            assertEquals(round[1], topic().getPage().get(0).getStars());
        }
    }

    private MathDetailActivity open() {
        // Section 0, level 0 is page 0 of topic 0, which topic() reads back.
        Intent intent = new Intent(context, MathDetailActivity.class).putExtra("section", 0).putExtra("level", 0);
        return Robolectric.buildActivity(MathDetailActivity.class, intent).setup().get();
    }

    /** Solves the shown sum and taps the right option, or a wrong one. */
    private static void answer(MathDetailActivity activity, boolean right) {
        // Reads a sum shown as "a+b=?" and works out the answer.
        String[] sum = text(activity.findViewById(R.id.tv_subject)).replace("=?", "").split("\\+");
        String answer = String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]));
        for (int id : new int[]{R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4}) {
            Button option = activity.findViewById(id);
            // Taps the first option whose match with the answer equals right: the right option, or
            // else the first wrong one.
            if (text(option).equals(answer) == right) {
                option.performClick();
                return;
            }
        }
    }

    private static void next(MathDetailActivity activity) {
        dialog(activity).getView().findViewById(R.id.bt_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MathDialogFragment dialog(MathDetailActivity activity) {
        return (MathDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private DataSource sound(int raw) {
        // Builds the same key the descriptor transform gives this raw resource.
        return DataSource.toDataSource("raw@" + context.getResources().openRawResourceFd(raw).getStartOffset());
    }

    private MathDataModel topic() {
        // Reloads from storage each time, so checks see only what was saved.
        return MathDataRepository.loadMathData(context).get(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
