package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote config SDK (Firebase Remote Config is not served). It reads the shipped
 * defaults file (res/xml/remote_config_defaults.xml: defaultsMap / entry / key, value) for real and
 * answers getLong / getString / getBoolean from it. There is no config server: fetch() always
 * reports failure on the main thread, so the app goes on with the defaults.
 */
public class RemoteConfigHelper {
    private final Map<String, String> values = new HashMap<>();

    /**
     * minFetchInterval is the SDK's fetch throttle; with no server there is nothing to throttle.
     */
    public RemoteConfigHelper(Context context, long minFetchInterval, int defaultsResId) {
        try (XmlResourceParser parser = context.getResources().getXml(defaultsResId)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No config server is there to ask: onFailure runs on the main thread.
     */
    public void fetch(Runnable onSuccess, Runnable onFailure) {
        new Handler(Looper.getMainLooper()).post(onFailure);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
