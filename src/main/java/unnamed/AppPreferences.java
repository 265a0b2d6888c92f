/*
 * Wraps one private SharedPreferences file with typed getters and setters for a fixed set of keys.
 * Each call looks the file up again through the context, and every write is saved with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: how often it was opened (the launch count), when the update dialog
 * was last shown, whether the user rated the app and whether the more-apps dialog was dismissed.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_OPEN_COUNT = "open_count";
    private static final String KEY_LAST_UPDATE_PROMPT = "last_update_prompt";
    private static final String KEY_RATED = "rated";
    private static final String KEY_MORE_APPS_DISMISSED = "more_apps_dismissed";

    /**
     * Every accessor goes through this, so all keys share one file; MODE_PRIVATE keeps it to this
     * app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getOpenCount(Context context) {
        // A fresh install has no entry, so the count starts at 0.
        return prefs(context).getLong(KEY_OPEN_COUNT, 0);
    }

    public static void setOpenCount(Context context, long count) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        prefs(context).edit().putLong(KEY_OPEN_COUNT, count).apply();
    }

    public static long getLastUpdatePromptTime(Context context) {
        // With no stored time, the default 0 is returned, which is earlier than any real
        // timestamp.
        return prefs(context).getLong(KEY_LAST_UPDATE_PROMPT, 0);
    }

    public static void setLastUpdatePromptTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_UPDATE_PROMPT, time).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }

    public static void setMoreAppsDismissed(Context context, boolean dismissed) {
        prefs(context).edit().putBoolean(KEY_MORE_APPS_DISMISSED, dismissed).apply();
    }
}
