/*
 * Builds realtime-database REST URLs, fetches them on the app's single background thread, parses
 * each body into model objects and posts either the list or an error back to the main thread.
 * Requests therefore run one after another.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DatabaseError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Reads lists from the realtime database through its REST interface: GET base + path + ".json".
 * The read runs in the background; the callback runs on the main thread.
 */
public class FirebaseDataHelper {

    public static <T> void getAllItems(String base, String path, Class<T> clazz, FirebaseListCallback<T> callback) {
        readList(ServerSetting.getUrl(base, "") + path + ".json", false, clazz, callback);
    }

    /**
     * The children of path whose field equals value; reversed when descending is set.
     */
    public static <T> void getItemsByField(String base, String path, String field, Object value, boolean descending,
                                           Class<T> clazz, FirebaseListCallback<T> callback) {
        try {
            Gson gson = new Gson();
            // Gson turns the field name into a quoted JSON string and the value into its JSON
            // form, as the REST query expects; for example, field type and value 3 give
            // orderBy=%22type%22&equalTo=3 after URL encoding.
            String url = ServerSetting.getUrl(base, "") + path + ".json?orderBy="
                    + URLEncoder.encode(gson.toJson(field), "UTF-8")
                    + "&equalTo=" + URLEncoder.encode(gson.toJson(value), "UTF-8");
            readList(url, descending, clazz, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static <T> void readList(String url, boolean descending, Class<T> clazz, FirebaseListCallback<T> callback) {
        // The handler is bound to the main looper, so posts land on the main thread whichever
        // thread called.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AppExecutors.getInstance().backgroundThread().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                // Any status other than 200 is reported as a DatabaseError carrying the HTTP code
                // and message, and the body is not read.
                if (code != HttpURLConnection.HTTP_OK) {
                    DatabaseError error = new DatabaseError(code, connection.getResponseMessage());
                    mainHandler.post(() -> callback.onError(error));
                    return;
                }
                ArrayList<T> models = parseList(ServerSetting.readText(connection.getInputStream()), clazz);
                if (descending) {
                    Collections.reverse(models);
                }
                mainHandler.post(() -> callback.onSuccess(models));
            } catch (Exception ex) {
                // Failures while connecting, reading or parsing become a NETWORK_ERROR;
                // String.valueOf turns a missing message into the text null.
                DatabaseError error = new DatabaseError(DatabaseError.NETWORK_ERROR, String.valueOf(ex.getMessage()));
                mainHandler.post(() -> callback.onError(error));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * A JSON array or an object keyed by child both become a list; null children are skipped.
     */
    static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        ArrayList<T> models = new ArrayList<>();
        JsonElement root = JsonParser.parseString(json);
        ArrayList<JsonElement> children = new ArrayList<>();
        // A root that is neither an array nor an object, such as a JSON null, leaves children
        // empty, so the result is an empty list.
        if (root.isJsonArray()) {
            root.getAsJsonArray().forEach(children::add);
        } else if (root.isJsonObject()) {
            // Only the values are kept; child keys are dropped, and the order is that of the
            // parsed object.
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                children.add(entry.getValue());
            }
        }
        Gson gson = new Gson();
        for (JsonElement child : children) {
            if (child != null && !child.isJsonNull()) {
                models.add(gson.fromJson(child, clazz));
            }
        }
        return models;
    }
}
