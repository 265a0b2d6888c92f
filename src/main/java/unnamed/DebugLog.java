package unnamed;

import android.util.Log;

/**
 * Logging that writes only while it is enabled.
 */
public class DebugLog {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
