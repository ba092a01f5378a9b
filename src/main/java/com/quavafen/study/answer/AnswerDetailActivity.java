/*
 * Runs a looping quiz screen: it reads a category number and a title from the launching intent,
 * loads that category's questions from a JSON asset and shows one question at a time on four
 * option views. A click on any option lets the option view mark it right or wrong, and one second
 * later the next question is bound, starting again at the first after the last.
 */
package com.quavafen.study.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.answer.view.AnswerDetailView;
import com.quavafen.study.bean.AnswerDetailBean;
import com.quavafen.study.util.AssetUtils;

import java.util.ArrayList;

public class AnswerDetailActivity extends AppCompatActivity {

    /**
     * Extra keys shared with AnswerFragment, which writes the category number and the bar title
     * under these names.
     */
    public static String answerTypeKey = "ANSWER_TYPE";
    public static String answerTitleKey = "ANSWER_TITLE";

    private AnswerDetailView optionView1;
    private AnswerDetailView optionView2;
    private AnswerDetailView optionView3;
    private AnswerDetailView optionView4;

    private TextView questionText;
    /**
     * Loaded once in onCreate; questionIndex always points at the question the next call to
     * showNextQuestion will bind.
     */
    private ArrayList<AnswerDetailBean.QuestionBean> questions;
    private int questionIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xm_study_activity_answer_detail);

        String title = getIntent().getStringExtra(answerTitleKey);

        TextView titleView = findViewById(R.id.xm_study_tv_bar_title);
        titleView.setText(title);

        findViewById(R.id.xm_study_fl_back).setOnClickListener(this::onBackClick);

        optionView1 = findViewById(R.id.xm_study_detail_1);
        optionView2 = findViewById(R.id.xm_study_detail_2);
        optionView3 = findViewById(R.id.xm_study_detail_3);
        optionView4 = findViewById(R.id.xm_study_detail_4);

        questionText = findViewById(R.id.xm_study_tv_detail_answer_content);

        // The type must be known before the questions load, and the first question is bound at
        // once, without the delay used after an answer.
        questions = loadQuestions(getAnswerType());

        showNextQuestion(true);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Takes the question at the current index, then advances the index with wrap-around; with
     * three questions an index of 2 binds question 2, becomes 3 and is reset to 0. An empty list
     * makes get throw IndexOutOfBoundsException.
     */
    private void showNextQuestion(boolean directly) {
        AnswerDetailBean.QuestionBean question = questions.get(questionIndex);

        questionIndex++;

        if (questionIndex >= questions.size()) {
            questionIndex = 0;
        }

        if (directly) {
            bindQuestion(question);
        } else {
            // The delay keeps the right or wrong highlight visible for a second, because binding
            // resets each option's background and hides its mark.
            questionText.postDelayed(() -> showQuestion(question), 1000L);
        }
    }

    private void showQuestion(AnswerDetailBean.QuestionBean question) {
        bindQuestion(question);
    }

    private void bindQuestion(AnswerDetailBean.QuestionBean question) {
        questionText.setText(question.getTopic());

        // An option counts as correct only when its answer field equals 1; each option gets its
        // own callback, though all four lead to the same next step.
        optionView1.bindOption(question.getOption_1(), question.getAnswer_1() == 1, this::onOption1Answered);
        optionView2.bindOption(question.getOption_2(), question.getAnswer_2() == 1, this::onOption2Answered);
        optionView3.bindOption(question.getOption_3(), question.getAnswer_3() == 1, this::onOption3Answered);
        optionView4.bindOption(question.getOption_4(), question.getAnswer_4() == 1, this::onOption4Answered);
    }

    private void onOption1Answered() {
        showNextQuestion(false);
    }

    private void onOption2Answered() {
        showNextQuestion(false);
    }

    private void onOption3Answered() {
        showNextQuestion(false);
    }

    private void onOption4Answered() {
        showNextQuestion(false);
    }

    /**
     * Reads and parses the asset again on every call. Types 1 to 6 select the list with the same
     * number, type 7 (music) selects ListEight, type 8 selects ListSeven, and any other value
     * falls back to ListOne. The casts
     * require the parsed lists to be ArrayList instances, or they throw ClassCastException.
     */
    private ArrayList<AnswerDetailBean.QuestionBean> loadQuestions(int answerType) {
        String jsonString = AssetUtils.readAsset(getApplicationContext(), "xm_nous.json");
        AnswerDetailBean result = JSONObject.parseObject(jsonString, AnswerDetailBean.class);
        if (answerType == 1) {
            return (ArrayList<AnswerDetailBean.QuestionBean>) result.getListOne();
        }else if (answerType == 2){
            return (ArrayList) result.getListTwo();
        }else if (answerType == 3){
            return (ArrayList) result.getListThree();
        }else if (answerType == 4){
            return (ArrayList) result.getListFour();
        }else if (answerType == 5){
            return (ArrayList) result.getListFive();
        }else if (answerType == 6){
            return (ArrayList) result.getListSix();
        }else if (answerType == 7){
            return (ArrayList) result.getListEight();
        }else if (answerType == 8){
            return (ArrayList) result.getListSeven();
        }
        return (ArrayList<AnswerDetailBean.QuestionBean>) result.getListOne();
    }

    /**
     * Falls back to category 1 both when there is no intent and when the extra is missing.
     */
    private int getAnswerType() {
        if (getIntent() != null) {
            return getIntent().getIntExtra(answerTypeKey, 1);
        }
        return 1;
    }
}
