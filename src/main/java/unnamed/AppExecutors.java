package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background thread for network and database work. Tasks run one at a time, in the
 * order they were handed in.
 */
public class AppExecutors {
    private static AppExecutors instance;

    private final Executor backgroundThread = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor backgroundThread() {
        return backgroundThread;
    }
}
