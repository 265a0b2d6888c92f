package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldetra.youtubeapi.youtube.model.YTIdObject;
import com.weldetra.youtubeapi.youtube.model.YTItemDeserializer;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.net.URLEncoder;

/**
 * Reads one page of a YouTube Data API v3 list. Synchronous: callers run it off the main thread.
 */
public class YouTubeApiClient {
    private static final String URL_API = "https://www.googleapis.com/youtube/v3/";

    /**
     * For example method "playlistItems?" with a playlist id, an optional page token and a page
     * size. Returns null when the request fails.
     */
    public static YTTotalObject getItems(Context context, String key, String method, String playlistId,
                                         String pageToken, int maxResults) {
        try {
            String url = ServerSetting.getUrl(URL_API, "youtube/v3/") + method
                    + "part=snippet&playlistId=" + URLEncoder.encode(playlistId, "UTF-8")
                    + "&maxResults=" + maxResults
                    + "&key=" + URLEncoder.encode(key != null ? key : "", "UTF-8");
            if (!TextUtils.isEmpty(pageToken)) {
                url += "&pageToken=" + URLEncoder.encode(pageToken, "UTF-8");
            }
            String text = ServerSetting.getText(url);
            if (text != null) {
                Gson gson = new GsonBuilder().registerTypeAdapter(YTIdObject.class, new YTItemDeserializer()).create();
                return gson.fromJson(text, YTTotalObject.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
