/*
 * Bridge the player page calls into. Each callback marked @JavascriptInterface posts its work onto
 * the YPYYoutubeView's message queue, so time, readiness and state updates reach the view on its
 * UI thread instead of the thread the WebView calls in on. YPYYoutubeView.loadPlayer registers it
 * under the name "PlayerJavaInterface" before loading the page.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

public class PlayerJsInterface {
    private final YPYYoutubeView youtubeView;

    public PlayerJsInterface(Context context, YPYYoutubeView youtubeView) {
        this.youtubeView = youtubeView;
    }

    @JavascriptInterface
    public boolean isPreKitKat() {
        // Same KitKat threshold that YPYYoutubeView uses to pick its layer type.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @JavascriptInterface
    public void onCurrentTimeChanged(final long currentPos, final long duration) {
        // The arguments are final so the posted Runnable can carry them over to updateTime after
        // this call has returned.
        this.youtubeView.post(new Runnable() {
            @Override
            public void run() {
                PlayerJsInterface.this.youtubeView.updateTime(currentPos, duration);
            }
        });
    }

    @JavascriptInterface
    public void onPlayerReady() {
        this.youtubeView.post(new Runnable() {
            @Override
            public void run() {
                PlayerJsInterface.this.youtubeView.onPlayerReady();
            }
        });
    }

    @JavascriptInterface
    public void onPlayerStateChanged(final int state) {
        this.youtubeView.post(new Runnable() {
            @Override
            public void run() {
                PlayerJsInterface.this.youtubeView.setState(state);
            }
        });
    }
}
