package unnamed;

import com.cyrara.onyoutube.model.AppModel;
import com.cyrara.onyoutube.model.ResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the list of the maker's other apps. Synchronous: callers run it off the main thread.
 */
public class MoreAppsApi {
    private static final String URL_MORE_APPS = "https://apps.example/more_apps.json";

    /**
     * Returns null when the request fails.
     */
    public static ResultModel<AppModel> fetchMoreApps() {
        try {
            String text = ServerSetting.getText(ServerSetting.getUrl(URL_MORE_APPS, "more_apps.json"));
            if (text != null) {
                return new Gson().fromJson(text, new TypeToken<ResultModel<AppModel>>() {
                }.getType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
