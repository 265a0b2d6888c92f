package unnamed;

/**
 * A tab's fragment: refresh() is called when its tab is selected.
 */
public interface RefreshableFragment {
    void refresh();
}
