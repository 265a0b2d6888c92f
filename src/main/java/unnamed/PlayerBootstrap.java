package unnamed;

import android.webkit.WebView;

/**
 * One-time set-up shared by the web players: the first call lets the player pages be inspected
 * with the WebView remote debugger while the app runs in debug mode. Later calls do nothing.
 */
public class PlayerBootstrap {
    private static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            WebView.setWebContentsDebuggingEnabled(DebugMode.isEnabled());
        }
    }
}
