/*
 * Plays the first hot song in MusicPlayActivity and checks the title bar, the loading toast, the
 * cover, looping playback, the total time, the progress tick and the play and pause toggle. Setup
 * starts the StubServer, tells Robolectric's media player how long the one known song is, and
 * records whichever player the activity creates so the test can inspect it. Because Robolectric's
 * player only advances with the main looper's clock, the test pauses frame-driven clock moves,
 * seeks to zero and then advances exactly one second to get a predictable "00:01" and progress
 * value.
 */
package com.quavafen.study.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stubserver.StubServer;
import com.quavafen.study.R;
import com.quavafen.testing.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MediaPlayer player;

    @Before
    public void serveSongs() {
        // The server host must point at the StubServer before the activity builds the song's url,
        // which is why this runs in @Before.
        server = Env.startServer();
        // Robolectric's player plays nothing: it knows only the first song's url on the server host, and
        // takes the song's length from the file that the server serves there.
        String song = server.url() + "study/music/hot_1.wav";
        // Any other data source gets null media info from this provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(song))
                ? new ShadowMediaPlayer.MediaInfo(lengthMs(song), 0) : null);
        // The activity creates the player itself, so this listener is the only way for the test to
        // reach it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void playsTheSongInALoopWithProgressAndPausesAndResumes() {
        // The first song of type 1 is the one whose url the media info provider knows.
        Intent intent = new Intent(context, MusicPlayActivity.class)
                .putExtra("MUSIC_DATA", MusicRepository.getMusicByType(context, 1).get(0))
                .putExtra("MUSIC_TITLE", "热门精选");
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        MusicPlayActivity activity = controller.get();
        assertEquals("热门精选", text(activity, R.id.xm_study_tv_bar_title));
        assertEquals("去公园", text(activity, R.id.xm_study_tv_music_detail_name));
        assertEquals("正在加载歌曲，请稍等～", ShadowToast.getTextOfLatestToast());
        ImageView cover = activity.findViewById(R.id.xm_study_iv_music_img);
        assertEquals(R.mipmap.xm_study_hot_gongyuan, shadowOf(cover.getDrawable()).getCreatedFromResId());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // "00:02" is the formatted length that lengthMs measured from the served file.
        assertEquals("00:02", text(activity, R.id.xm_study_tv_all_time));
        assertEquals(R.mipmap.xm_study_icon_music_stop, status(activity));
        assertNotNull(cover.getAnimation());
        // Drawing the cover and finding a save count of 1 afterwards means every canvas save made
        // while drawing was restored.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cover.draw(canvas);
        assertEquals(1, canvas.getSaveCount());
        LottieAnimationView lottie = activity.findViewById(R.id.xm_study_lottie_play);
        // The placeholder animation loads and plays (Robolectric cuts its endless loop short).
        Env.waitUntil(() -> lottie.getComposition() != null && lottie.getFrame() > 0);
        // Its frames move the clock by a varying amount, so the song starts over from here, and from
        // here on frames wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true);
        player.seekTo(0);
        // A tick from before the seek may still show 00:01; wait for one after it.
        Env.waitUntil(() -> "00:00".equals(text(activity, R.id.xm_study_tv_current_time)));

        // Advances the main looper clock by exactly one second from the seek, so the next tick
        // shows 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Env.waitUntil(() -> "00:01".equals(text(activity, R.id.xm_study_tv_current_time)));
        // One second into a song shown as 00:02 is expected to give progress 50.
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.xm_study_progress_bar_music)).getProgress());
        assertEquals("当前歌曲", text(activity, R.id.xm_study_music_detail_name_descr));

        View playPause = activity.findViewById(R.id.xm_study_ll_music_detail_img);
        // The same view toggles both ways: the first click pauses, switches the status to the play
        // icon and clears the cover animation, and the second click undoes all three.
        playPause.performClick();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertEquals(R.mipmap.xm_study_icon_music_play, status(activity));
        assertNull(cover.getAnimation());
        playPause.performClick();
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertEquals(R.mipmap.xm_study_icon_music_stop, status(activity));
        assertNotNull(cover.getAnimation());
        // Runs the remaining lifecycle so the activity can release its player before the next
        // test.
        controller.pause().stop().destroy();
    }

    /** The length of a served 8 kHz 16-bit mono WAV, in milliseconds. */
    private static int lengthMs(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // A WAV file has a 44-byte header, and 8000 samples per second at 2 bytes each is 16
            // bytes per millisecond; for example, a 32044-byte file gives (32044 - 44) / 16 = 2000
            // ms, which displays as 00:02.
            return (in.readAllBytes().length - 44) / 16;
        } catch (IOException e) {
            // Wrapped as unchecked because it is called from the media info lambda, which cannot
            // throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    private static int status(MusicPlayActivity activity) {
        // The status icon is set as the view's background, not as an image drawable, so the
        // background is what is read.
        return shadowOf(activity.findViewById(R.id.xm_study_iv_music_status).getBackground()).getCreatedFromResId();
    }

    private static String text(MusicPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
