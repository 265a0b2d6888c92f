/*
 * Loading runs on a background executor and the result is posted back to the UI thread, where
 * displayData builds a fresh adapter over the loaded list. Subclasses supply the adapter and the
 * first page, while the cache and next-page hooks return null unless overridden. isStarted lets
 * only one first load run per view, whether onViewCreated or refresh triggers it. listModels is
 * the very list the adapter shows, so a next page is appended to it in place.
 */
package com.cyrara.onyoutube.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.libs.view.CircularProgressBar;
import com.cyrara.onyoutube.libs.view.tubekidsRecyclerView;
import com.cyrara.onyoutube.model.ResultModel;
import com.cyrara.onyoutube.tubekidsMainActivity;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.BaseRecyclerAdapter;
import unnamed.NetworkUtils;
import unnamed.RefreshableFragment;

/**
 * A list screen of the main activity. It loads its items off the main thread - from the cache
 * (read_cache), else the first page, else the cache again (cache_when_no_data) - shows a spinner
 * meanwhile, then the list or a no-result text. Pull to refresh loads again past the cache; with
 * allow_more, scrolling to the end loads the next page. A tab (is_tab) loads when it is first
 * selected.
 */
public abstract class tubekidsListFragment<T> extends Fragment implements RefreshableFragment {
    /**
     * Set by casting the context in onAttach, so attaching to any other activity type throws
     * ClassCastException.
     */
    protected tubekidsMainActivity mContext;

    tubekidsRecyclerView mRecyclerView;
    CircularProgressBar mProgressBar;
    TextView mTvNoResult;
    SwipeRefreshLayout mRefreshLayout;
    View mFooterView;

    /**
     * Filled from the arguments in initData; without an arguments bundle they keep 0 and false.
     */
    protected int type;
    protected boolean isTab;
    protected boolean readCache;
    protected boolean cacheWhenNoData;
    protected boolean allowMore;

    private Unbinder unbinder;
    private boolean isSelectedTab;
    /**
     * Cleared in onDestroyView, so a recreated view loads again.
     */
    private boolean isStarted;
    private ArrayList<T> listModels;
    private BaseRecyclerAdapter adapter;

    public abstract BaseRecyclerAdapter createAdapter(ArrayList<T> models);

    public abstract ResultModel<T> loadFirstPage();

    /** The cached items, or null when there are none. Runs off the main thread. */
    public ArrayList<T> loadCachedData() {
        return null;
    }

    /** The page after currentCount items, or null when there is none. Runs off the main thread. */
    public ResultModel<T> loadNextPage(int currentCount, int pageIndex) {
        return null;
    }

    /**
     * Checked before each next-page load; returning false stops that load before the footer is
     * shown.
     */
    public boolean canLoadNextPage(int pageIndex) {
        return true;
    }

    /** Whether another page may follow one of number items. */
    public boolean hasMoreData(int number) {
        return number > 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (tubekidsMainActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setUpLayout();
        // Passes isRefreshing true, so the cache is skipped, and firstLoad false, so the list
        // stays visible with no spinner.
        mRefreshLayout.setOnRefreshListener(() -> startLoadData(true, false));
        mRecyclerView.setOnLoadMoreListener(this::startLoadNextPage);
        // initData must run first, since isTab comes from the arguments; a tab that is not yet
        // selected waits for refresh.
        if (!isTab || isSelectedTab) {
            firstLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isStarted = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            isTab = args.getBoolean("is_tab");
            readCache = args.getBoolean("read_cache");
            cacheWhenNoData = args.getBoolean("cache_when_no_data");
            allowMore = args.getBoolean("allow_more");
        }
    }

    public void setUpLayout() {
        mContext.setupList(mRecyclerView);
    }

    public void setSelectedTab(boolean selectedTab) {
        isSelectedTab = selectedTab;
    }

    /** The tab was selected: it loads now if it has not loaded yet. */
    @Override
    public void refresh() {
        isSelectedTab = true;
        // refresh can come before the view exists; onViewCreated then sees isSelectedTab and
        // loads.
        if (mRecyclerView != null) {
            firstLoad();
        }
    }

    private void firstLoad() {
        if (!isStarted) {
            isStarted = true;
            startLoadData(false, true);
        }
    }

    public void startLoadData(boolean isRefreshing, boolean firstLoad) {
        // Paging is switched off and the page counter reset while the whole list reloads, so a
        // scroll to the end cannot append to a list about to be replaced.
        mRecyclerView.setAllowLoadMore(false);
        mRecyclerView.setCurrentPage(0);
        if (firstLoad) {
            mRecyclerView.setVisibility(View.GONE);
            showLoading(true);
        }
        AppExecutors.getInstance().backgroundThread().execute(() -> {
            // Example: with read_cache false and cache_when_no_data true, a first page that
            // returns null or no items falls back to loadCachedData.
            ArrayList<T> models = readCache && !isRefreshing ? loadCachedData() : null;
            if (models == null || models.size() == 0) {
                ResultModel<T> result = loadFirstPage();
                models = result != null ? result.getListModels() : null;
            }
            if ((models == null || models.size() == 0) && cacheWhenNoData) {
                models = loadCachedData();
            }
            // An effectively final copy, because models is reassigned and the lambda cannot
            // capture it.
            ArrayList<T> loaded = models;
            mContext.runOnUiThread(() -> {
                // The view may have been destroyed while the background work ran.
                if (mRecyclerView != null) {
                    showLoading(false);
                    mRefreshLayout.setRefreshing(false);
                    displayData(loaded);
                }
            });
        });
    }

    public void displayData(ArrayList<T> models) {
        if (mRecyclerView == null) {
            return;
        }
        // A null result becomes an empty list, so the adapter and the size checks below never see
        // null.
        listModels = models != null ? models : new ArrayList<>();
        adapter = createAdapter(listModels);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (listModels.size() == 0) {
            // The empty-list message depends on connectivity: offline shows the lost-internet
            // text.
            showNoResult(NetworkUtils.isOnline(mContext) ? R.string.title_no_data : R.string.info_lose_internet);
        } else {
            mTvNoResult.setVisibility(View.GONE);
        }
        // Example: allowMore with 20 items gives hasMoreData(20) true, so load-more is on; with 0
        // items it stays off.
        mRecyclerView.setAllowLoadMore(allowMore && hasMoreData(listModels.size()));
    }

    private void startLoadNextPage(int pageIndex) {
        // listModels stays null until the first displayData, so no next page loads before the
        // first load ends.
        if (!allowMore || !canLoadNextPage(pageIndex) || listModels == null) {
            return;
        }
        mFooterView.setVisibility(View.VISIBLE);
        // Captured before the background work, so the insertion position below is the size at
        // request time.
        int currentCount = listModels.size();
        AppExecutors.getInstance().backgroundThread().execute(() -> {
            ResultModel<T> result = loadNextPage(currentCount, pageIndex);
            ArrayList<T> page = result != null ? result.getListModels() : null;
            mContext.runOnUiThread(() -> {
                if (mRecyclerView == null) {
                    return;
                }
                mFooterView.setVisibility(View.GONE);
                boolean hasPage = page != null && page.size() > 0;
                if (hasPage) {
                    listModels.addAll(page);
                    // Example: with 20 items and a page of 10, positions 20 to 29 are announced as
                    // inserted.
                    adapter.notifyItemRangeInserted(currentCount, page.size());
                    mRecyclerView.setCurrentPage(pageIndex);
                }
                // hasPage false short-circuits, so page.size() is never called on null; an empty
                // page turns paging off.
                mRecyclerView.setAllowLoadMore(hasPage && hasMoreData(page.size()));
            });
        });
    }

    public void showLoading(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                mTvNoResult.setVisibility(View.GONE);
            }
        }
    }

    /** Ends any loading and shows the text messageRes in place of the list. */
    public void showNoResult(int messageRes) {
        // Posted to the UI thread so background code can call it.
        mContext.runOnUiThread(() -> {
            if (mTvNoResult != null) {
                showLoading(false);
                mRefreshLayout.setRefreshing(false);
                mTvNoResult.setText(messageRes);
                mTvNoResult.setVisibility(View.VISIBLE);
            }
        });
    }
}
