package unnamed;

import android.content.Context;

/**
 * Whether the ad service has been initialized in this process.
 */
public class AdsStatus {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
