package unnamed;

import android.content.Context;

/**
 * Hands out the YouTube Data API key: the one the splash read from the config into AppConfig.
 */
public class YouTubeKeyManager {
    private static YouTubeKeyManager instance;

    public static synchronized YouTubeKeyManager getInstance() {
        if (instance == null) {
            instance = new YouTubeKeyManager();
        }
        return instance;
    }

    public String getApiKey(Context context) {
        return AppConfig.getInstance().getApiKey();
    }
}
