/*
 * WebView that hosts a script-driven video player page and controls it from Java. loadPlayer sets
 * up the WebView, registers PlayerJsInterface and loads the page. The page then reports back
 * through that bridge: onPlayerReady sets ready, setState records the state, and updateTime
 * records the position. seekTo, playVideo, pauseVideo, setQuality and loadVideoAtTime send
 * javascript: URLs and do nothing while ready is false. No shown code clears ready, so onInit
 * fires at most once per view.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import unnamed.Readiness;

public class YPYYoutubeView extends WebView implements Readiness {
    private long currentPos;
    private long duration;
    private YoutubeInitListener initListener;
    /**
     * Set only by onPlayerReady. It gates every command method except loadPlayer and
     * releasePlayer.
     */
    private boolean ready;
    /**
     * Starts at 0. loadPlayer and resetPlaybackState set it to -2. After that it holds the last
     * value passed to setState.
     */
    private int state;
    private YoutubeStateListener stateListener;

    /**
     * Installed by loadPlayer for the player page.
     */
    public class PlayerWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        // youtube.com links are handed to the state listener instead of being loaded
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returns true even when no listener is set, so the WebView never loads such a link
            // itself.
            if (!TextUtils.isEmpty(url) && url.contains("youtube.com")) {
                try {
                    if (YPYYoutubeView.this.stateListener != null) {
                        YPYYoutubeView.this.stateListener.onUrlIntercepted(url);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached for an empty URL, a URL without youtube.com, or when the listener threw.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    public interface YoutubeInitListener {
        void onInit();
    }

    public interface YoutubeStateListener {
        void onStateChanged(int state);

        void onUrlIntercepted(String url);
    }

    /**
     * Puts state back to -2, the same value loadPlayer sets before the page has reported anything.
     */
    private void resetPlaybackState() {
        this.currentPos = 0;
        this.duration = 0;
        this.state = -2;
    }

    public long getCurrentPos() {
        return this.currentPos;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getState() {
        return this.state;
    }

    public boolean isReady() {
        return this.ready;
    }

    public YPYYoutubeView(Context context) {
        super(context);
    }

    public void seekTo(long position) {
        if (this.ready) {
            try {
                // Locale.US keeps %d as ASCII digits whatever the device locale, e.g. position 90
                // gives javascript:seekTo(90);.
                loadUrl(String.format(Locale.US, "javascript:seekTo(%d);", position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadVideoAtTime(String videoId, long startTime) {
        if (this.ready) {
            try {
                if (!TextUtils.isEmpty(videoId)) {
                    // The state is reset even when startTime is negative, although nothing is then
                    // sent to the page.
                    resetPlaybackState();
                    if (startTime >= 0) {
                        // Example: ("abc", 30) gives javascript:loadVideoAtTime("abc", 30); with
                        // the id placed between double quotes as given.
                        loadUrl(String.format(Locale.US, "javascript:loadVideoAtTime(\"%s\", %d);", videoId, startTime));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnInitYoutubeListener(YoutubeInitListener youtubeInitListener) {
        this.initListener = youtubeInitListener;
    }

    public void setOnYoutubeStateListener(YoutubeStateListener youtubeStateListener) {
        this.stateListener = youtubeStateListener;
    }

    public void setQuality(boolean highQuality) {
        if (this.ready) {
            try {
                // The measured width goes in as a quoted string and the flag through %b, e.g. a
                // 720-pixel-wide view with true gives javascript:setQuality("720", true);. Before
                // the view is measured the width is 0.
                loadUrl(String.format(Locale.US, "javascript:setQuality(\"%s\", %b);", getMeasuredWidth(), highQuality));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached on the UI thread through PlayerJsInterface. It stores the state first, then notifies
     * the listener synchronously.
     */
    public void setState(int state) {
        this.state = state;
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(state);
        }
    }

    public YPYYoutubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YPYYoutubeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pauseVideo() {
        if (this.ready) {
            try {
                loadUrl("javascript:pauseVideo();");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playVideo() {
        if (this.ready) {
            try {
                loadUrl("javascript:playVideo();");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs whether or not ready is set. It clears the WebView cache including disk files, then
     * asks the page to release its player. ready stays true afterwards.
     */
    public void releasePlayer() {
        try {
            clearCache(true);
            loadUrl("javascript:releasePlayer();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPlayer(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL only logs a stack trace; nothing is configured or loaded.
            new Exception("Url player can not null").printStackTrace();
        } else {
            try {
                // The layout editor preview skips all WebView setup and loading.
                if (!isInEditMode()) {
                    setBackgroundColor(Color.BLACK);
                    WebSettings settings = getSettings();
                    // Lets the page start playback without a user tap.
                    settings.setMediaPlaybackRequiresUserGesture(false);
                    settings.setDomStorageEnabled(true);
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setSupportZoom(false);
                    settings.setBuiltInZoomControls(false);
                    settings.setDisplayZoomControls(false);
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    settings.setPluginState(WebSettings.PluginState.ON);
                    setHorizontalScrollBarEnabled(false);
                    setVerticalScrollBarEnabled(false);
                    // From KitKat on the view uses a hardware layer, and below it a software layer.
                    // PlayerJsInterface.isPreKitKat() reports the same split to the page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        setLayerType(LAYER_TYPE_HARDWARE, null);
                    } else {
                        setLayerType(LAYER_TYPE_SOFTWARE, null);
                    }
                    // Registered before loadUrl because an interface added to a WebView becomes
                    // visible to the script only on the next page load.
                    addJavascriptInterface(new PlayerJsInterface(getContext(), this), "PlayerJavaInterface");
                    setWebViewClient(new PlayerWebViewClient());
                    setWebChromeClient(new WebChromeClient());
                    // -2 marks that the new page has not reported a state yet.
                    this.state = -2;
                    loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the values posted by PlayerJsInterface without notifying any listener.
     */
    public void updateTime(long currentPos, long duration) {
        this.currentPos = currentPos;
        this.duration = duration;
    }

    /**
     * Later calls are ignored, so onInit runs only on the first readiness report. A listener set
     * after that report is never called.
     */
    public void onPlayerReady() {
        if (!this.ready) {
            this.ready = true;
            if (this.initListener != null) {
                this.initListener.onInit();
            }
        }
    }
}
