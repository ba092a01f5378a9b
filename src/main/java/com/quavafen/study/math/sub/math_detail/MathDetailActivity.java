/*
 * Runs a 15-question arithmetic quiz for one level of one section. loadLevelData reads the level
 * and section from the launching Intent and fetches that section's model. refreshQuestion builds a
 * question whose operation comes from the model's idx and whose operand size grows with level.
 * Each option click goes to checkAnswer, which scores the choice, plays a sound and shows a
 * MathDialogFragment. The dialog's callbacks either move to the next question or, after the
 * fifteenth answer, save a star rating and close the activity. The generators and checkAnswer
 * share the answer and choices fields, which are overwritten for every question.
 */
package com.quavafen.study.math.sub.math_detail;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.study.R;
import com.quavafen.study.math.model.MathDataModel;
import com.quavafen.study.math.model.MathDataRepository;
import com.quavafen.study.math.sub.dialog.MathDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MathDetailActivity extends AppCompatActivity {
    private TextView titleText;
    private TextView progressText;
    private ImageView backView;
    private TextView subjectText;
    private Button optionButton1;
    private Button optionButton2;
    private Button optionButton3;
    private Button optionButton4;

    /**
     * answer holds the correct value for the question on screen. choices holds the four option
     * values in button order, with index 0 belonging to optionButton1.
     */
    private int answer;
    private ArrayList<Integer> choices;
    /**
     * answeredCount runs from 0 to 15. lives starts at 3 and loses one per wrong answer with no
     * lower limit, and it decides the star rating.
     */
    private int answeredCount;
    private MathDataModel currentModel;
    private int level;
    private int lives = 3;
    /**
     * A single player is reused for every sound: playSound resets it before each use and onDestroy
     * releases it.
     */
    private MediaPlayer soundPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_study_math_detail_fragment);
        titleText = findViewById(R.id.tv_title);
        progressText = findViewById(R.id.tv_progress);
        backView = findViewById(R.id.img_back);
        subjectText = findViewById(R.id.tv_subject);
        optionButton1 = findViewById(R.id.bt_1);
        optionButton2 = findViewById(R.id.bt_2);
        optionButton3 = findViewById(R.id.bt_3);
        optionButton4 = findViewById(R.id.bt_4);
        // The order matters because setupViews needs level for the title and refreshQuestion needs
        // currentModel, and loadLevelData sets both.
        loadLevelData();
        setupViews();
        refreshQuestion();
    }

    private void refreshQuestion() {
        // idx 0 is addition, 1 is subtraction, 2 is multiplication, and 3 or any other value gives
        // division.
        if (currentModel.getIdx() == 0) {
            generateAddition();
        } else if (currentModel.getIdx() == 1) {
            generateSubtraction();
        } else if (currentModel.getIdx() == 2) {
            generateMultiplication();
        } else if (currentModel.getIdx() == 3) {
            generateDivision();
        } else {
            generateDivision();
        }

        // answeredCount + 1 is summed as integers before the string is appended, so the first
        // question shows "1 / 15".
        progressText.setText(answeredCount + 1 + " / 15");
    }

    private void generateMultiplication() {
        int bound;
        if (level < 2) {
            bound = 10;
        } else if (level < 3) {
            bound = 15;
        } else if (level < 4) {
            bound = 20;
        } else if (level < 6) {
            bound = 25;
        } else if (level < 8) {
            bound = 30;
        } else if (level < 10) {
            bound = 50;
        } else {
            bound = 1000;
        }

        // Both factors fall in 1..bound; at level 0 bound is 10, so the largest product is 100.
        Random r = new Random();
        int a = r.nextInt(bound) + 1;
        int b = r.nextInt(bound) + 1;
        answer = a * b;
        subjectText.setText(a + "x" + b + "=?");
        choices = new ArrayList<>();
        // Each of the three distractors is answer plus 1 to 10, and a repeat is redrawn by
        // stepping i back. So all four options differ, and the answer is always the smallest. For
        // example, answer 12 with draws 3, 7, 3, 5 gives [15, 19, 17]. idx 2 then inserts the
        // answer to give [15, 19, 12, 17], and optionButton3 shows the answer.
        for (int i = 0; i < 3; ++i) {
            Random ran = new Random();
            Integer dis = ran.nextInt(10) + 1;
            if (choices.contains(dis + answer)) {
                --i;
                continue;
            }
            choices.add(dis + answer);
        }
        int idx = new Random().nextInt(4);
        choices.add(idx, answer);
        optionButton1.setText(choices.get(0).toString());
        optionButton2.setText(choices.get(1).toString());
        optionButton3.setText(choices.get(2).toString());
        optionButton4.setText(choices.get(3).toString());
    }

    private void generateDivision() {
        int bound;
        if (level < 2) {
            bound = 10;
        } else if (level < 3) {
            bound = 15;
        } else if (level < 4) {
            bound = 20;
        } else if (level < 6) {
            bound = 25;
        } else if (level < 8) {
            bound = 30;
        } else if (level < 10) {
            bound = 35;
        } else {
            bound = 1000;
        }

        // The dividend is built as a*b so the division always comes out exact. With a = 4 and b =
        // 6 the text reads 24÷6=? and answer becomes 4. Distractors follow the same
        // answer-plus-1-to-10 scheme as multiplication.
        Random r = new Random();
        int a = r.nextInt(bound) + 1;
        int b = r.nextInt(bound) + 1;
        answer = a * b;
        int temp = answer;
        answer = a;
        subjectText.setText(temp + "÷" + b + "=?");
        choices = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            Random ran = new Random();
            Integer dis = ran.nextInt(10) + 1;
            if (choices.contains(dis + answer)) {
                --i;
                continue;
            }
            choices.add(dis + answer);
        }
        int idx = new Random().nextInt(4);
        choices.add(idx, answer);
        optionButton1.setText(choices.get(0).toString());
        optionButton2.setText(choices.get(1).toString());
        optionButton3.setText(choices.get(2).toString());
        optionButton4.setText(choices.get(3).toString());
    }

    private void generateSubtraction() {
        int bound;
        if (level < 2) {
            bound = 10;
        } else if (level < 3) {
            bound = 20;
        } else if (level < 4) {
            bound = 50;
        } else if (level < 6) {
            bound = 100;
        } else if (level < 8) {
            bound = 500;
        } else {
            bound = 1000;
        }
        // a lies in 5..bound+4 and b in 1..a, so the difference is 0..a-1 and never negative. At
        // bound 10, a = 14 and b = 14 gives 0.
        Random r = new Random();
        int a = r.nextInt(bound) + 5;
        int b = r.nextInt(a) + 1;
        answer = a - b;
        subjectText.setText(a + "-" + b + "=?");
        choices = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            Random ran = new Random();
            Integer dis = ran.nextInt(10) + 1;
            if (choices.contains(dis + answer)) {
                --i;
                continue;
            }
            choices.add(dis + answer);
        }
        int idx = new Random().nextInt(4);
        choices.add(idx, answer);
        optionButton1.setText(choices.get(0).toString());
        optionButton2.setText(choices.get(1).toString());
        optionButton3.setText(choices.get(2).toString());
        optionButton4.setText(choices.get(3).toString());
    }

    /**
     * 生成加法类的题目
     */
    private void generateAddition() {
        int bound;
        if (level < 2) {
            bound = 10;
        } else if (level < 3) {
            bound = 20;
        } else if (level < 4) {
            bound = 30;
        } else if (level < 6) {
            bound = 50;
        } else if (level < 8) {
            bound = 80;
        } else if (level < 10) {
            bound = 100;
        } else {
            bound = 1000;
        }
        // Both addends fall in 1..bound; levels 4 and 5 use bound 50, so sums range from 2 to 100.
        Random r = new Random();
        int a = r.nextInt(bound) + 1;
        int b = r.nextInt(bound) + 1;
        answer = a + b;
        subjectText.setText(a + "+" + b + "=?");
        choices = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            Random ran = new Random();
            Integer dis = ran.nextInt(10) + 1;
            if (choices.contains(dis + answer)) {
                --i;
                continue;
            }
            choices.add(dis + answer);
        }
        int idx = new Random().nextInt(4);
        choices.add(idx, answer);
        optionButton1.setText(choices.get(0).toString());
        optionButton2.setText(choices.get(1).toString());
        optionButton3.setText(choices.get(2).toString());
        optionButton4.setText(choices.get(3).toString());
    }

    private void loadLevelData() {
        // Both extras default to 0 when absent. section indexes the list from MathDataRepository,
        // so it must lie within that list's range.
        level = this.getIntent().getIntExtra("level", 0);
        int section = this.getIntent().getIntExtra("section", 0);
        currentModel = MathDataRepository.loadMathData(this.getApplicationContext()).get(section);
    }

    private void setupViews() {
        // level is zero-based, so level 0 is shown as chapter 1.
        titleText.setText("第" + (level + 1) + "章");
        MathDetailActivity activity = this;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Each option button passes its own position in choices, 0 through 3.
        optionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                checkAnswer(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        optionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                checkAnswer(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        optionButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                checkAnswer(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        optionButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                checkAnswer(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void checkAnswer(int choice) {
        // The click sound starts first. The call for the result sound then resets the same player,
        // which cuts off the click and replaces it.
        playSound(0);
        boolean correct = false;
        // choices holds Integer values and answer is an int, so the comparison unboxes and
        // compares numbers. A correct answer adds 10 to the model's score and saves it at once, so
        // the score is kept even if the quiz is left early.
        if (choices.get(choice) == answer) {
            correct = true;
            Log.i("KRLog", "checkRes: 正确");
            currentModel.setScore(currentModel.getScore() + 10);
            Log.i("KRLog", "checkRes: 当前得分 " + currentModel.getScore());
            MathDataRepository.updateModel(this, currentModel);
            playSound(1);
        } else {
            Log.i("KRLog", "checkRes: 错误");
            Log.i("KRLog", "checkRes: 当前得分 " + currentModel.getScore());
            lives -= 1;
            playSound(2);
        }
        // The count is raised before the dialog is built, so the fifteenth answer already sees 15
        // and gets the last-question layout.
        answeredCount += 1;
        MathDialogFragment dialog = new MathDialogFragment();
        // Only its buttons close it, so the next question is always set before the next answer.
        dialog.setCancelable(false);
        // showNow commits the transaction immediately, so the dialog's views exist when showResult
        // is called just below.
        dialog.showNow(getSupportFragmentManager(), "dialog");
        if (answeredCount >= 15) {
            dialog.showResult(correct, true);
        } else {
            dialog.showResult(correct, false);
        }
        MathDetailActivity activity = this;
        // The listeners are assigned after showing, and the dialog reads them only on click, so
        // they are in place by then.
        dialog.exitListener = new MathDialogFragment.ExitListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                activity.finish();
            }
        };
        dialog.nextListener = new MathDialogFragment.NextListener() {
            @Override
            public void onClick() {
                // Stars are 3 with no wrong answers, 2 with one or two wrong answers, and 1 once
                // lives reach 0 or below. The rating is stored on the page at index level, so
                // level must lie within the model's page list.
                if (answeredCount >= 15) {
                    int star = 3;
                    if (lives == 3) {
                        star = 3;
                    } else if (lives > 0) {
                        star = 2;
                    } else {
                        star = 1;
                    }
                    currentModel.getPage().get(level).setStars(star);
                    MathDataRepository.updateModel(activity, currentModel);
                    dialog.dismiss();
                    activity.finish();
                } else {
                    // The new question is drawn before dismissing, so answer and choices are
                    // already replaced when the options can be clicked again.
                    refreshQuestion();
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPlayer can be null here because playSound drops it when an IOException occurs.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    /**
     * 播放音频
     *
     * @param type 0 点击按钮 1 答对 2 答错
     */
    void playSound(int type) {
        int res = R.raw.xm_study_btn;
        // Any type other than 0 or 1 plays the error sound.
        if (type == 0) {
            res = R.raw.xm_study_btn;
        } else if (type == 1) {
            res = R.raw.xm_study_bingo;
        } else {
            res = R.raw.xm_study_error;
        }
        AssetFileDescriptor afd = this.getApplicationContext().getResources().openRawResourceFd(res);
        try {
            // reset returns the player to the idle state, which setDataSource requires. The
            // descriptor is closed once the player has taken its data source. After reset the
            // player is not playing, so prepare and start run on each call.
            soundPlayer.reset();
            soundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            if (!soundPlayer.isPlaying()) {
                soundPlayer.prepare();
                soundPlayer.start();
                soundPlayer.setLooping(false);
            }
        } catch (IOException ex) {
            soundPlayer = null;
        }
    }
}
