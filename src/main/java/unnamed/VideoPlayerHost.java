package unnamed;

/**
 * A screen that hosts the video player and decides itself what the back key does (for example,
 * leave full screen before closing). The base activity hands onBackPressed to it.
 */
public interface VideoPlayerHost {
    /**
     * @return true when the back press was handled here
     */
    boolean handleBackPress();
}
