package unnamed;

import com.cyrara.onyoutube.model.VideoModel;

import java.util.ArrayList;

/**
 * The values the splash reads from the remote config, kept for the rest of the app: the play
 * queue size, how often an ad comes before a video or a playlist, whether the rate dialog is on,
 * the YouTube API key, and the queue the player plays.
 */
public class AppConfig {
    private static AppConfig instance;

    private long queueSize = 5;
    private long videoAdInterval = 3;
    private long playlistAdInterval = -1;
    private boolean rateEnabled;
    private String apiKey;
    private ArrayList<VideoModel> videos;
    private boolean mainRunning;
    private int adsRefreshCount;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setMaxVideoPlaylist(long queueSize) {
        this.queueSize = queueSize;
    }

    public long getQueueSize() {
        return queueSize;
    }

    public void setRateViewVideoAds(long videoAdInterval) {
        this.videoAdInterval = videoAdInterval;
    }

    public long getVideoAdInterval() {
        return videoAdInterval;
    }

    public void setRatePlaylistAds(long playlistAdInterval) {
        this.playlistAdInterval = playlistAdInterval;
    }

    public long getPlaylistAdInterval() {
        return playlistAdInterval;
    }

    public void setShowRateDialog(boolean rateEnabled) {
        this.rateEnabled = rateEnabled;
    }

    public boolean isRateEnabled() {
        return rateEnabled;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setPlayingList(ArrayList<VideoModel> videos) {
        this.videos = videos;
    }

    public ArrayList<VideoModel> getVideos() {
        return videos;
    }

    public void setMainRunning(boolean mainRunning) {
        this.mainRunning = mainRunning;
    }

    /** Counts the banner refreshes made while the app runs. */
    public void onAdsRefreshed() {
        adsRefreshCount++;
    }
}
