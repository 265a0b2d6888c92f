package unnamed;

/**
 * Called when the update check lets the app go on.
 */
public interface UpdateCallback {
    void onContinue();
}
