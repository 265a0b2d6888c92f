package unnamed;

/**
 * Marks the app's list adapters. It declares nothing to implement.
 */
public interface RecyclerAdapterContract {
}
