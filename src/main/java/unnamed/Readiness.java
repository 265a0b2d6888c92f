package unnamed;

/**
 * Something that can only take commands once it reports ready, such as the web player view.
 */
public interface Readiness {
    boolean isReady();
}
