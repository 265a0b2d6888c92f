package com.cyrara.onyoutube.libs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for the next page when it is scrolled down to its end, while loading
 * more is allowed. It turns loading more off as it asks; the listener turns it on again when a
 * further page may follow.
 */
public class tubekidsRecyclerView extends RecyclerView {
    private boolean allowLoadMore;
    private int currentPage;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        /** @param page the index of the page to load, one after the current page */
        void onLoadMore(int page);
    }

    public tubekidsRecyclerView(Context context) {
        this(context, null);
    }

    public tubekidsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && allowLoadMore && onLoadMoreListener != null && !canScrollVertically(1)) {
                    allowLoadMore = false;
                    onLoadMoreListener.onLoadMore(currentPage + 1);
                }
            }
        });
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        this.allowLoadMore = allowLoadMore;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
