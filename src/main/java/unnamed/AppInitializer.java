package unnamed;

/**
 * Process-wide set-up the Application runs once it has started.
 */
public class AppInitializer {

    /**
     * @param debug turns the app's debug logging on
     */
    public static void init(boolean debug) {
        DebugLog.setEnabled(debug);
    }
}
