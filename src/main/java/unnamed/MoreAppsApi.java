package unnamed;

import com.cyrara.onyoutube.model.AppModel;
import com.cyrara.onyoutube.model.ResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the list of the maker's other apps. Synchronous: callers run it off the main thread.
 */
public class MoreAppsApi {
    private static final String URL_MORE_APPS = "https://apps.example/more_apps.json";

    /**
     * Returns null when the request fails.
     */
    public static ResultModel<AppModel> fetchMoreApps() {
        HttpURLConnection connection = null;
        try {
            String url = ServerSetting.getUrl(URL_MORE_APPS, "more_apps.json");
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return new Gson().fromJson(ServerSetting.readText(connection.getInputStream()),
                        new TypeToken<ResultModel<AppModel>>() {
                        }.getType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
