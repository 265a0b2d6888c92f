/*
 * Lists every playlist from the Firebase "playlists" node in a grid, in a new random order on each
 * load. startLoadData replaces the paged load path: it resets the page, fetches the whole node in
 * one call, shuffles it on a background thread and hands it to displayData on the UI thread, so
 * loadFirstPage supplies no content. Tapping a playlist asks the host to open it through
 * openPlaylistWithAd.
 */
package com.cyrara.onyoutube.fragment;

import android.view.View;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.adapter.tubekidsPlaylistAdapter;
import com.cyrara.onyoutube.model.PlaylistModel;
import com.cyrara.onyoutube.model.ResultModel;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.BaseRecyclerAdapter;
import unnamed.FirebaseDataHelper;
import unnamed.FirebaseListCallback;
import unnamed.NetworkUtils;
import unnamed.AppExecutors;

public class PlaylistsFragment extends tubekidsListFragment<PlaylistModel> {
    /**
     * Cell width in pixels, set by setUpLayout and passed to the adapter.
     */
    private int itemWidth;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<PlaylistModel> models) {
        tubekidsPlaylistAdapter adapter = new tubekidsPlaylistAdapter(mContext, models, itemWidth, 3);
        adapter.setOnItemClickListener(model -> mContext.openPlaylistWithAd(model));
        return adapter;
    }

    @Override
    public void setUpLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Width of one of two cells across three margins; a 1080px screen with a 20px margin gives
        // 510px.
        itemWidth = (int) ((mContext.getScreenWidth() - 3 * margin) / 2f);
        mContext.setupDivider(3, mRecyclerView);
    }

    @Override
    public void startLoadData(boolean isRefreshing, boolean firstLoad) {
        // On refresh load-more is turned off, since the full list arrives in one callback.
        if (isRefreshing) {
            mRecyclerView.setAllowLoadMore(false);
        }
        // Only the first load hides the list behind the spinner; a refresh keeps the current list
        // visible.
        if (firstLoad) {
            mRecyclerView.setVisibility(View.GONE);
            showLoading(true);
        }
        // Page index is reset because the whole set is reloaded every time.
        mRecyclerView.setCurrentPage(0);
        FirebaseDataHelper.getAllItems("https://video-db.example/", "playlists", PlaylistModel.class, new FirebaseListCallback<PlaylistModel>() {
            @Override
            public void onSuccess(final ArrayList<PlaylistModel> models) {
                // Shuffle runs off the UI thread; view updates are posted back to it.
                AppExecutors.getInstance().backgroundThread().execute(() -> {
                    try {
                        if (models != null && models.size() > 0) {
                            Collections.shuffle(models);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mContext.runOnUiThread(() -> {
                        showLoading(false);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        displayData(models);
                    });
                });
            }

            @Override
            public void onError(DatabaseError databaseError) {
                // Online means the node had no data; offline shows the lost-connection text.
                int message = NetworkUtils.isOnline(mContext) ? R.string.title_no_data : R.string.info_lose_internet;
                showNoResult(message);
            }
        });
    }

    @Override
    public ResultModel<PlaylistModel> loadFirstPage() {
        // Content comes only from startLoadData.
        return null;
    }
}
