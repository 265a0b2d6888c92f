package unnamed;

/**
 * An adapter of items that reports a tapped item.
 */
public interface ItemAdapter {
    interface OnItemClickListener<T> {
        void onItemClick(T item);
    }
}
