package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The setting that points the app's servers at another machine: the system property
 * onyoutube.server (for example http://127.0.0.1:8765/). When it is set, the realtime database is
 * read at that address, the YouTube API at its youtube/v3/ and the more-apps list at its
 * more_apps.json. When it is not set, each client keeps its own URL.
 */
public class ServerSetting {
    public static final String PROPERTY = "onyoutube.server";

    public static String getUrl(String defaultUrl, String localPath) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.length() == 0) {
            return defaultUrl;
        }
        return (server.endsWith("/") ? server : server + "/") + localPath;
    }

    /**
     * The body of a GET of url, or null when the server does not answer 200.
     */
    public static String getText(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? readText(connection.getInputStream()) : null;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads a response body as UTF-8 text and closes the stream.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
