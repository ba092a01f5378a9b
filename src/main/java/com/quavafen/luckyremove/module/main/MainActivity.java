/*
 * Builds the six tab pages once and hands them to a FragmentPagerAdapter, under a row of
 * equal-width tab labels that follow the pager. Tapping a label moves the pager, and each page
 * change marks the matching label selected. Permission results are passed on to every fragment the
 * activity holds.
 */
package com.quavafen.luckyremove.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.module.clean.CleanFakeFragment;
import com.quavafen.luckyremove.module.clean.CleanSettingFragment;
import com.quavafen.luckyremove.module.study.AnswerOuterFragment;
import com.quavafen.luckyremove.module.study.MathOuterFragment;
import com.quavafen.luckyremove.module.study.MusicOuterFragment;
import com.quavafen.weather.WeatherFragment;

/**
 * The main pages: the tab pages that have no other host, in a ViewPager that drives their
 * setUserVisibleHint, under a row of tab labels. Permission results are handed on to the pages.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout tabRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        tabRow = findViewById(R.id.main_tab_row);
        // The order must match R.array.main_tab_titles, which needs at least six entries or the
        // label loop throws.
        final Fragment[] pages = {new WeatherFragment(), new AnswerOuterFragment(), new MathOuterFragment(),
                new MusicOuterFragment(), CleanFakeFragment.newInstance(), CleanSettingFragment.newInstance()};
        // A limit of five offscreen pages keeps all six created, so each page's view exists when
        // later visibility hints arrive.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // With this behaviour the adapter calls setUserVisibleHint(true) on the current page and
        // false on the others, which BaseSimpleFragment turns into onPageShown and onPageHidden.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only for positions whose fragment the manager does not already hold.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < pages.length; i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(this, R.color.main_tab_text));
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // A width of 0 with weight 1 splits the row evenly among the labels.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not called for the initial page, so the first label is selected here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every page receives every result, so each page must check requestCode.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
