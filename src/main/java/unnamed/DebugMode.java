package unnamed;

/**
 * Whether the app runs as a debug build (set by the splash).
 */
public class DebugMode {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugMode.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
