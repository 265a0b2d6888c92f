/*
 * Checks how the main activity turns a tapped video into a player queue and starts the player.
 * setUp allows at most two videos after the tapped one and asks for an ad on every second play. It
 * points the server property at a local address without starting LocalServer and fills a list of
 * five videos, vid0 to vid4. playVideoQueue starts the player asynchronously, so the first test
 * polls for the started activity; buildVideoQueue is called directly to check order and wrapping.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrara.onyoutube.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.AdMobAdManager;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayerQueueTest {
    private tubekidsMainActivity main;
    private final ArrayList<VideoModel> list = new ArrayList<>();

    private static VideoModel video(int i) {
        VideoModel video = new VideoModel(i, "Video " + i, null);
        video.setVideoId("vid" + i);
        return video;
    }

    private static String ids(ArrayList<VideoModel> queue) {
        StringBuilder ids = new StringBuilder();
        for (VideoModel video : queue) ids.append(video.getVideoId()).append(' ');
        return ids.toString().trim();
    }

    @Before
    public void setUp() {
        System.setProperty("onyoutube.server", "http://127.0.0.1:9/");
        AppConfig.getInstance().setMaxVideoPlaylist(2);
        AppConfig.getInstance().setRateViewVideoAds(2);
        main = Robolectric.buildActivity(tubekidsMainActivity.class).setup().get();
        for (int i = 0; i < 5; i++) list.add(video(i));
    }

    @Test
    public void tapOpensThePlayerWithItsQueueAndEverySecondAsksForAnAd() throws Exception {
        int ads = AdMobAdManager.adRequests;
        for (int play = 1; play <= 2; play++) {
            main.playVideoQueue(list, list.get(1));
            Intent started = null;
            // Polls up to 500 times, sleeping 10 ms and running the main looper each time (about
            // five seconds in all), until the player activity has been started.
            for (int i = 0; i < 500 && started == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(tubekidsVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
            // The queue is the tapped vid1 plus the two videos after it, stored in AppConfig for
            // the player.
            assertEquals("vid1 vid2 vid3", ids(AppConfig.getInstance().getVideos()));
            // play / 2 is 0 after the first play and 1 after the second, so only the second play
            // asks for an ad.
            assertEquals(ads + play / 2, AdMobAdManager.adRequests);
        }
    }

    @Test
    public void queueStartsAtTheTappedVideoAndWrapsOnlyFromTheLast() {
        // From vid3 only vid4 follows, so there is no wrap. From the last video, vid4, the queue
        // wraps to vid0 and vid1. A video that is not in the list (vid9) comes first, followed by
        // the start of the list. An empty list gives null.
        assertEquals("vid3 vid4", ids(main.buildVideoQueue(list, list.get(3))));
        assertEquals("vid4 vid0 vid1", ids(main.buildVideoQueue(list, list.get(4))));
        assertEquals("vid9 vid0 vid1", ids(main.buildVideoQueue(list, video(9))));
        assertNull(main.buildVideoQueue(new ArrayList<>(), video(9)));
    }
}
