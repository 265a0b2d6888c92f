package unnamed;

/**
 * Marks the app's own Application and activities. It declares nothing to implement.
 */
public interface AppContract {
}
