package unnamed;

/**
 * A screen that can show ads: it builds the ad manager with its own ad units.
 */
public interface AdHost {
    AdManager createAdFactory();
}
