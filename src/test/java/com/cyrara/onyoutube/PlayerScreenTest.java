/*
 * Drives the video player activity by calling its web page's callbacks directly. start puts a
 * queue of vid0 onward into AppConfig, launches the activity and fetches the JavaScript interface
 * the activity registered on the web view. Commands the activity sends back are read as the last
 * URL loaded into the web view. Every helper that acts then runs the main looper, and wait
 * advances the looper's clock so that timed tasks fire, such as the progress tick and the hiding
 * of the overlay.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrara.onyoutube.model.VideoModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.weldetra.youtubeapi.view.PlayerJsInterface;
import com.weldetra.youtubeapi.view.YPYYoutubeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private ActivityController<tubekidsVideoPlayerActivity> controller;
    private tubekidsVideoPlayerActivity activity;
    private YPYYoutubeView web;
    private PlayerJsInterface page;

    private void start(int count) {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            VideoModel video = new VideoModel(i, "Video " + i, null);
            video.setVideoId("vid" + i);
            videos.add(video);
        }
        AppConfig.getInstance().setPlayingList(videos);
        controller = Robolectric.buildActivity(tubekidsVideoPlayerActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.youtube_view);
        page = (PlayerJsInterface) shadowOf(web).getJavascriptInterface("PlayerJavaInterface");
    }

    /**
     * Calls the page's ready, time and state callbacks in that order, as a page that has loaded a
     * video would.
     */
    private void pageReports(long pos, long duration, int state) {
        page.onPlayerReady();
        page.onCurrentTimeChanged(pos, duration);
        state(state);
    }

    private void state(int state) {
        page.onPlayerStateChanged(state);
        wait(0);
    }

    /**
     * idleFor moves the looper's clock forward by that many seconds and runs every task due by
     * then; 0 runs only what is already due.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Commands to the page are loaded as javascript: URLs, so the last URL loaded is the last
     * command sent.
     */
    private String sent() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int progress(int id) {
        return ((IndicatorSeekBar) activity.findViewById(id)).getProgress();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        wait(0);
    }

    /** Taps the row at position in the list under the player. */
    private void tapRow(int position) {
        RecyclerView list = activity.findViewById(R.id.list_datas);
        // Creates and binds one holder for the position directly, so the row can be tapped without
        // laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.findViewById(R.id.card_view).performClick();
    }

    /**
     * Changes the resource qualifiers and delivers a configuration change to the activity, as a
     * rotation would.
     */
    private void rotate(String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange();
        wait(0);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is fixed at 5 and the meta state at 0; only the action and x vary.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    private void letGo(int id, float x) {
        IndicatorSeekBar bar = activity.findViewById(id);
        // A 200-pixel width turns x into a fraction of the bar: 50 is 25% and 150 is 75% of the
        // duration.
        bar.layout(0, 0, 200, 20);
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        wait(0);
    }

    @Test
    public void playsTheQueueAsThePageReports() {
        start(3);
        assertEquals("Video 0", text(R.id.tv_song_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_loading).getVisibility());
        // Until the page reports ready, only the player page is loaded.
        assertEquals("https://videoapp.example/player2.html", sent());

        pageReports(45, 180, 1);
        // Ready loads the first video from 0. Position 45 of 180 seconds is 25%, and both seek
        // bars show it after the one-second progress tick.
        assertEquals("javascript:loadVideoAtTime(\"vid0\", 0);", sent());
        assertEquals(Html.fromHtml(activity.getString(R.string.icon_pause)).toString(), text(R.id.btn_play_land));
        wait(1);
        assertEquals("00:45", text(R.id.tv_current_time));
        assertEquals("03:00", text(R.id.tv_duration));
        assertEquals(25, progress(R.id.seekBar1));
        assertEquals(25, progress(R.id.seekBar1_land));

        // State 2 shows the play icon, meaning paused; state 0 moves on to the next video.
        state(2);
        assertEquals(Html.fromHtml(activity.getString(R.string.icon_play)).toString(), text(R.id.btn_play_land));
        state(0);
        assertEquals("javascript:loadVideoAtTime(\"vid1\", 0);", sent());
        assertEquals("Video 1", text(R.id.tv_song_name));

        // a tap on the list under the player plays that video
        tapRow(2);
        assertEquals("javascript:loadVideoAtTime(\"vid2\", 0);", sent());
    }

    @Test
    public void controlsDriveThePlayer() {
        start(3);
        pageReports(45, 180, 1);
        click(R.id.btn_play);
        assertEquals("javascript:pauseVideo();", sent());
        state(2);
        click(R.id.btn_play_land);
        assertEquals("javascript:playVideo();", sent());

        letGo(R.id.seekBar1, 50);
        // 25% of 180 s is 45 s; on the landscape bar, 75% of 180 s is 135 s.
        assertEquals("javascript:seekTo(45);", sent());
        letGo(R.id.seekBar1_land, 150);
        assertEquals("javascript:seekTo(135);", sent());

        // Prev from vid0 wraps to the last video, vid2; next from vid2 wraps back to vid0.
        click(R.id.btn_prev);
        assertEquals("javascript:loadVideoAtTime(\"vid2\", 0);", sent());
        click(R.id.btn_next_land);
        assertEquals("javascript:loadVideoAtTime(\"vid0\", 0);", sent());
        // a new video has no duration yet (state -2): letting go of the bar does not seek
        letGo(R.id.seekBar1, 50);
        assertEquals("javascript:loadVideoAtTime(\"vid0\", 0);", sent());

        // Full screen requests landscape. After the rotation the video fills the height, the
        // bottom controls hide, and a touch shows the overlay for five seconds.
        click(R.id.btn_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate("+land");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.findViewById(R.id.layout_video).getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.item_bottom_control).getVisibility());
        View overlay = activity.findViewById(R.id.layout_overlay_control);
        touch(activity.findViewById(R.id.img_touch), MotionEvent.ACTION_DOWN, 5);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        wait(5);
        assertEquals(View.GONE, overlay.getVisibility());
        click(R.id.btn_exit_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        click(R.id.btn_full_screen);

        // Back while landscape is requested asks for portrait and keeps the activity open; only a
        // back press in portrait finishes it.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        rotate("+port");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_bottom_control).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWrapsAndWaitsForThePage() {
        start(3);
        activity.skipVideo(1);
        // Neither the skip nor the tap before the page is ready sends a command, and once ready
        // the page still starts at vid0.
        tapRow(2);
        assertEquals("https://videoapp.example/player2.html", sent());
        pageReports(0, 0, 1);
        assertEquals("javascript:loadVideoAtTime(\"vid0\", 0);", sent());
        activity.skipVideo(1);
        assertEquals("javascript:loadVideoAtTime(\"vid1\", 0);", sent());
        // Skipping past the end goes to the first video rather than wrapping by modulo: 1 + 3 is
        // 4, giving vid0, not vid1. Skipping before the start goes to the last video, vid2.
        activity.skipVideo(3);
        assertEquals("javascript:loadVideoAtTime(\"vid0\", 0);", sent());
        activity.skipVideo(-1);
        assertEquals("javascript:loadVideoAtTime(\"vid2\", 0);", sent());

        // with no duration the progress loop shows nothing but keeps running
        page.onCurrentTimeChanged(10, 0);
        state(1);
        wait(1);
        assertEquals("00:00", text(R.id.tv_current_time));
        page.onCurrentTimeChanged(10, 20);
        wait(1);
        // 10 of 20 seconds shows as 00:10 and 50%.
        assertEquals("00:10", text(R.id.tv_current_time));
        assertEquals(50, progress(R.id.seekBar1));
    }

    @Test
    public void emptyQueueClosesAtOnce() {
        start(0);
        // An empty queue finishes the activity as soon as it is created.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void youtubeLinkOpensOnlyOnOk() {
        start(1);
        String link = "https://www.youtube.com/watch?v=vid0";
        // Cancel first, then OK. Nothing has been started before each tap, and only OK starts a
        // view intent for the link.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The link reaches the web view client as a page navigation, and the activity answers
            // with a confirmation dialog.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            wait(0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            wait(0);
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
