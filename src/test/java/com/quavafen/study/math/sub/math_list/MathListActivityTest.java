/*
 * Checks the math chapter list for the first math model: its title, ten chapter rows, and star
 * images that follow a star count saved before launch. It also checks that tapping a chapter's go
 * button starts MathDetailActivity. The stars are written through MathDataRepository first because
 * the activity builds its rows from that repository when it is set up, so the order of steps
 * matters.
 */
package com.quavafen.study.math.sub.math_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;
import com.quavafen.study.math.model.MathDataRepository;
import com.quavafen.study.math.sub.math_detail.MathDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MathListActivityTest {

    @Test
    public void chaptersShowTheirStarsAndStartTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        MathDataModel add = MathDataRepository.loadMathData(context).get(0);
        // Page 0 gets two stars and is saved back before the activity is built; saving afterwards
        // would leave the first row showing the old count.
        add.getPage().get(0).setStars(2);
        MathDataRepository.updateModel(context, add);

        // Extra idx 0 selects the same first model that was just changed, so the first row
        // reflects the saved stars.
        MathListActivity activity = Robolectric.buildActivity(MathListActivity.class,
                new Intent(context, MathListActivity.class).putExtra("idx", 0)).setup().get();
        assertEquals("一起学加法", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mathListRecycleView);
        assertEquals(10, list.getAdapter().getItemCount());
        View chapter = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第1章", ((TextView) chapter.findViewById(R.id.tv_title)).getText().toString());
        // With two stars, star_2 must show the full image and star_3 the empty one; the edge
        // between them proves the count is read and not fixed.
        assertEquals(R.mipmap.xm_study_math_list_fullstar, star(chapter, R.id.star_2));
        assertEquals(R.mipmap.xm_study_math_list_unfullstar, star(chapter, R.id.star_3));

        // The second row is position 1, so the started game expects section 0 (from idx) and level
        // 1 (from the row position).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_go).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(MathDetailActivity.class.getName(), game.getComponent().getClassName());
        // A default of -1 means a missing extra can never pass as 0 or 1.
        assertEquals(0, game.getIntExtra("section", -1));
        assertEquals(1, game.getIntExtra("level", -1));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so tests compare ids
     * instead of bitmaps.
     */
    private static int star(View chapter, int id) {
        return shadowOf(((ImageView) chapter.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
