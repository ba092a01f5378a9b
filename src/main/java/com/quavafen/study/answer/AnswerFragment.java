/*
 * Builds the category menu of the quiz tab: eight fixed category entries are paired by position
 * with eight menu views, and a click on one opens AnswerDetailActivity with that entry's type
 * number and button text. A separate random button picks a type number itself and opens the same
 * screen under a fixed title.
 */
package com.quavafen.study.answer;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.answer.view.AnswerMenuView;
import com.quavafen.study.base.fragment.BaseFragment;
import com.quavafen.study.bean.AnswerTypeBean;
import com.quavafen.study.util.ActivityLauncher;

import java.util.ArrayList;

public class AnswerFragment extends BaseFragment {

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_study_fragment_answer;
    }

    @Override
    public void initData() {
        // The views are looked up through rootView, so this runs only after the layout has been
        // inflated.
        rootView.findViewById(R.id.xm_study_ll_answer_btn).setOnClickListener(this::onRandomClick);

        ArrayList<AnswerTypeBean> menuItems = createMenuItems();
        ArrayList<AnswerMenuView> menuViews = createMenuViews();

        // Items and views are paired by index, so both lists must keep the same order and length;
        // the loop runs over the view count, and fewer items than views would make get throw. Each
        // lambda captures its own menuItem, so every view opens its own category.
        for (int i = 0; i < menuViews.size(); i++) {
            AnswerTypeBean menuItem = menuItems.get(i);
            AnswerMenuView menuView = menuViews.get(i);

            menuView.setButtonContent(menuItem.getBtn());
            menuView.setTitleContent(menuItem.getTitle());
            menuView.setImg(menuItem.getImgResource());
            menuView.setOnClickListener(v -> onMenuItemClick(menuItem, v));
        }
    }

    @SensorsDataInstrumented
    private void onRandomClick(View view){
        // Math.random() is in [0, 1), so the value lies in [1, 8) and the cast truncates it to 1
        // through 7; for example 0.99 gives 7.93, which becomes 7, and type 8 is never picked
        // here.
        int type = (int) (Math.random() * 7 + 1);
        openDetail(type, "随机答题");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMenuItemClick(AnswerTypeBean typeBean, View view) {
        int type = typeBean.getType();
        // Logs the type at error level on every menu click.
        Log.e("AnswerFragment", "" + type);
        openDetail(type, typeBean.getBtn());
    }

    private ArrayList<AnswerMenuView> createMenuViews() {
        ArrayList<AnswerMenuView> menuViews = new ArrayList<>();
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_1));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_2));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_3));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_4));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_5));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_6));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_7));
        menuViews.add(rootView.findViewById(R.id.xm_study_menu_8));
        return menuViews;
    }

    /**
     * The sixth entry carries type 7 and the seventh type 6, so the list position and the type
     * number differ for these two; the type number, not the position, is what reaches the detail
     * screen.
     */
    private ArrayList<AnswerTypeBean> createMenuItems() {
        ArrayList<AnswerTypeBean> menuItems = new ArrayList<>();
        menuItems.add(new AnswerTypeBean("神秘的大自然里藏着神秘的知识", "自然百科", R.mipmap.xm_study_answer_nature, 1));
        menuItems.add(new AnswerTypeBean("千年历史中的千年宝藏", "千年历史", R.mipmap.xm_study_answer_history, 2));
        menuItems.add(new AnswerTypeBean("寻找日常生活中的科学知识", "生活常识", R.mipmap.xm_study_answer_life, 3));
        menuItems.add(new AnswerTypeBean("探寻大中国的锦绣河山", "地理旅游", R.mipmap.xm_study_answer_geo, 4));
        menuItems.add(new AnswerTypeBean("寻秘中华文化上下五千年", "文学知识", R.mipmap.xm_study_answer_knowledge, 5));
        menuItems.add(new AnswerTypeBean("聆听贝多芬的秘密", "音乐知识", R.mipmap.xm_study_answer_music, 7));
        menuItems.add(new AnswerTypeBean("感受生命的力量知识", "体育知识", R.mipmap.xm_study_answer_sports, 6));
        menuItems.add(new AnswerTypeBean("探索未知的科技力量", "科技知识", R.mipmap.xm_study_answer_tech, 8));
        return menuItems;
    }

    /**
     * The extra keys come from AnswerDetailActivity so both sides agree on the names; the intent
     * goes through ActivityLauncher with the fragment's context.
     */
    private void openDetail(int type, String title) {
        Intent intent = new Intent(getContext(), AnswerDetailActivity.class);
        intent.putExtra(AnswerDetailActivity.answerTypeKey, type);
        intent.putExtra(AnswerDetailActivity.answerTitleKey, title);
        ActivityLauncher.startActivity(getContext(), intent);
    }
}
