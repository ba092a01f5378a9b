/*
 * Plays one song streamed from the server and shows its progress. onCreate reads the song bean and
 * heading from the launching intent, fills the static views and starts preparing a looping
 * MediaPlayer in the background. When preparation finishes, startPlayback starts the sound,
 * replaces the duration text with the player's own, starts the cover spin and schedules a progress
 * update each second. The flags isReady and isPlaying are shared by the prepared callback, the
 * click handler and the timer; until isReady turns true, taps on the cover only show a loading
 * message. onDestroy releases the player and stops the timer and animation.
 */
package com.quavafen.study.music;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.util.DurationFormatter;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent keys: the data extra carries a serializable song bean, and the title extra carries
     * the text shown in the toolbar.
     */
    public static String EXTRA_MUSIC_DATA = "MUSIC_DATA";
    public static String EXTRA_MUSIC_TITLE = "MUSIC_TITLE";

    private MediaPlayer mediaPlayer = null;
    private ImageView statusImage;
    private TextView allTimeView;
    private TextView currentTimeView;
    private ProgressBar progressBar;
    private TextView detailNameView;
    private TextView detailDescView;
    private ImageView coverImage;
    private LottieAnimationView lottieView;
    /**
     * The timer's task runs off the main thread and posts its UI work back to it.
     */
    private Timer progressTimer;
    /**
     * isReady turns true once, when the player is prepared; isPlaying follows play and pause
     * toggles and decides which one a tap performs.
     */
    private boolean isPlaying = false;
    private boolean isReady = false;

    private RotateAnimation rotateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_study_activity_music_play);

        Intent intent = getIntent();
        // The data extra is required: without it data is null and the next line throws.
        MusicBean data = (MusicBean) intent.getSerializableExtra(EXTRA_MUSIC_DATA);
        String title = intent.getStringExtra(EXTRA_MUSIC_TITLE);
        // The data file names each song by its path on the server host.
        String url = ChannelStore.getServerHost() + data.getUrl();
        // The duration text from the data is shown until the prepared player supplies the real
        // length.
        String time = data.getTime();
        int cover = data.getResourceId();

        statusImage = findViewById(R.id.xm_study_iv_music_status);
        allTimeView = findViewById(R.id.xm_study_tv_all_time);
        currentTimeView = findViewById(R.id.xm_study_tv_current_time);
        progressBar = findViewById(R.id.xm_study_progress_bar_music);
        detailNameView = findViewById(R.id.xm_study_tv_music_detail_name);
        detailDescView = findViewById(R.id.xm_study_music_detail_name_descr);
        coverImage = findViewById(R.id.xm_study_iv_music_img);
        lottieView = findViewById(R.id.xm_study_lottie_play);

        lottieView.setAnimation("XmMusicPlay.json");
        lottieView.playAnimation();

        TextView toolbarTitleView = findViewById(R.id.xm_study_tv_bar_title);
        toolbarTitleView.setText(title);

        findViewById(R.id.xm_study_fl_back).setOnClickListener(this);
        findViewById(R.id.xm_study_ll_music_detail_img).setOnClickListener(this);

        allTimeView.setText(time);
        detailNameView.setText(data.getTitle());
        // A zero resource id means no cover was assigned, so the default picture is shown.
        if (cover == 0) {
            cover = R.mipmap.xm_study_bg_music_default;
        }
        coverImage.setImageResource(cover);
        detailDescView.setText("歌曲加载中，请稍等～");
        Toast.makeText(getApplicationContext(), "正在加载歌曲，请稍等～", Toast.LENGTH_SHORT).show();

        try {
            // prepareAsync returns at once, and sound starts only in startPlayback through the
            // prepared listener. An IOException from setDataSource is only logged, which leaves
            // isReady false, so cover taps keep showing the loading toast.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);
            //准备监听器
            mediaPlayer.setOnPreparedListener(this::startPlayback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when preparation completes; the null check skips the work if onDestroy has already
     * cleared the player.
     */
    private void startPlayback(MediaPlayer mp) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
            isReady = true;
            statusImage.setBackgroundResource(R.mipmap.xm_study_icon_music_stop);
            // getDuration is in milliseconds, so 185000 ms becomes 185 seconds before formatting.
            allTimeView.setText(DurationFormatter.format(mediaPlayer.getDuration() / 1000));
            startRotation(coverImage);

            // Runs at once and then every 1000 ms; the task only checks state and posts
            // updateProgress to the view, because views must not be touched from the timer thread.
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Skips ticks while paused, so the shown position stays fixed until
                        // playback resumes.
                        if (isReady && mediaPlayer != null && currentTimeView != null && mediaPlayer.isPlaying()) {
                            currentTimeView.post(this::updateProgress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void updateProgress() {
                    // Guards against the views being gone by the time the posted work runs.
                    if (detailDescView == null || currentTimeView == null || progressBar == null) {
                        return;
                    }

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        try {
                            detailDescView.setText("当前歌曲");
                            currentTimeView.setText(DurationFormatter.format(mediaPlayer.getCurrentPosition() / 1000));
                            // The fraction played is scaled to 0–100; for example, 45000 of 180000
                            // ms gives 0.25, so progress 25, and the int cast truncates any
                            // remainder.
                            double pg = (double) mediaPlayer.getCurrentPosition() / (double) mediaPlayer.getDuration();
                            progressBar.setProgress((int) (pg * 100));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * The cover area toggles play and pause once the player is ready, and the back area finishes
     * the activity. Every path reports the click to the tracker exactly once, including the early
     * return.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xm_study_ll_music_detail_img) {
            if (!isReady) {
                Toast.makeText(getApplicationContext(), "正在加载歌曲，请稍等～", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Pausing also clears the spin; resuming starts the same animation object again.
            if (isPlaying) {
                mediaPlayer.pause();
                isPlaying = false;
                statusImage.setBackgroundResource(R.mipmap.xm_study_icon_music_play);
                stopRotation(coverImage);
            } else {
                mediaPlayer.start();
                isPlaying = true;
                statusImage.setBackgroundResource(R.mipmap.xm_study_icon_music_stop);
                startRotation(coverImage);
            }
        }
        if (id == R.id.xm_study_fl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startRotation(View view) {
        if (rotateAnimation == null) {
            // Turns the view about its centre from 0 to 359 degrees, one turn per 10 seconds at
            // constant speed, repeating until cleared. It is built once and reused on each resume.
            rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(10000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(rotateAnimation);
    }

    private void stopRotation(View view) {
        view.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its resources; nulling it makes startPlayback and any posted
        // progress update skip their work if they run after this.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            // Cancelling stops further ticks; updates that were already posted still run, and
            // their mediaPlayer null check leaves them with nothing to do.
            progressTimer.cancel();
            progressTimer = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
}
