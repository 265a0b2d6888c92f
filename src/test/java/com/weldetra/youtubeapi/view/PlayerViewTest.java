/*
 * Robolectric tests for the web-view player and its floating window. The first test loads the
 * player page, checks that commands are dropped until the page reports ready through its
 * JavaScript interface, and then checks the javascript: URL each command loads. The second feeds
 * key events to a YPYWindowFloatView and records which hooks run.
 */
package com.weldetra.youtubeapi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

    @Test
    public void commandsWaitForThePageAndSendItsCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YPYYoutubeView view = new YPYYoutubeView(activity);
        activity.setContentView(view);
        // The shadow records the last URL loaded into the web view, so each command is observed
        // through getLastLoadedUrl.
        ShadowWebView web = shadowOf(view);
        view.loadPlayer("http://127.0.0.1/player.html");
        assertEquals("http://127.0.0.1/player.html", web.getLastLoadedUrl());

        // before the page is ready every command but release is dropped
        view.loadVideoAtTime("abc", 0L);
        view.seekTo(5);
        view.playVideo();
        view.pauseVideo();
        // The URL is still the page itself, so none of the four commands loaded anything.
        assertEquals("http://127.0.0.1/player.html", web.getLastLoadedUrl());
        assertFalse(view.isReady());
        // Release is the one command sent even while the page is not ready.
        view.releasePlayer();
        assertEquals("javascript:releasePlayer();", web.getLastLoadedUrl());

        // The page calls back through the interface registered under "PlayerJavaInterface"; the
        // test invokes onPlayerReady directly, as the page script would.
        PlayerJsInterface page = (PlayerJsInterface) web.getJavascriptInterface("PlayerJavaInterface");
        page.onPlayerReady();
        // Running the main looper lets whatever the ready callback posted take effect; isReady is
        // checked only after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isReady());

        view.loadVideoAtTime("abc", 7L);
        // The video id goes in as a quoted string and the start time as a bare number.
        assertEquals("javascript:loadVideoAtTime(\"abc\", 7);", web.getLastLoadedUrl());
        view.seekTo(45);
        assertEquals("javascript:seekTo(45);", web.getLastLoadedUrl());
        view.playVideo();
        assertEquals("javascript:playVideo();", web.getLastLoadedUrl());
        view.pauseVideo();
        assertEquals("javascript:pauseVideo();", web.getLastLoadedUrl());
        // an empty id or a negative start loads nothing
        view.loadVideoAtTime("", 0L);
        view.loadVideoAtTime("abc", -1L);
        // The URL is unchanged from pauseVideo, showing that both invalid loads were skipped.
        assertEquals("javascript:pauseVideo();", web.getLastLoadedUrl());
    }

    @Test
    public void floatWindowBackKeyDownClosesUnlessMinimized() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // The subclass logs its hooks; the expected list shows setupView runs once before any key
        // is handled.
        YPYWindowFloatView window = new YPYWindowFloatView(context) {
            @Override
            public void setupView() {
                events.add("setup");
            }

            @Override
            public void onBackPressed() {
                events.add("back");
            }
        };
        // A back key-down is consumed and reaches onBackPressed.
        assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back key-up and a key-down for another key add nothing to the log.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        window.setMinimizePlayer(true);
        // While the player is minimized, back key-down no longer calls onBackPressed, so the log
        // ends with a single "back".
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("setup", "back"), events);
    }
}
