/*
 * Shows the videos of the Firebase "top_charts" node in a two-column grid, reloaded in full and
 * shuffled on every load. startLoadData fetches the whole node, shuffles it on a background thread
 * and passes it to displayData on the UI thread. loadCachedData and loadFirstPage both return
 * null, so neither the cache nor a paged fetch supplies content.
 */
package com.cyrara.onyoutube.fragment;

import android.view.View;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.adapter.tubekidsVideoAdapter;
import com.cyrara.onyoutube.model.ResultModel;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.BaseRecyclerAdapter;
import unnamed.FirebaseDataHelper;
import unnamed.FirebaseListCallback;
import unnamed.NetworkUtils;
import unnamed.AppExecutors;

public class TopChartsFragment extends tubekidsListFragment<VideoModel> {
    private int itemWidth;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<VideoModel> models) {
        tubekidsVideoAdapter adapter = new tubekidsVideoAdapter(mContext, models, 2, itemWidth);
        // A tap passes the whole displayed list plus the tapped video to playVideoQueue.
        adapter.setOnItemClickListener(model -> mContext.playVideoQueue(models, model));
        return adapter;
    }

    @Override
    public void setUpLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Two cells across three margins; a 1080px screen with a 20px margin gives 510px each.
        itemWidth = (int) ((mContext.getScreenWidth() - 3 * margin) / 2f);
        mContext.setupDivider(2, mRecyclerView);
    }

    @Override
    public void startLoadData(boolean isRefreshing, boolean firstLoad) {
        // On refresh load-more is turned off, since every chart video arrives in one callback.
        if (isRefreshing) {
            mRecyclerView.setAllowLoadMore(false);
        }
        // Only the first load hides the list behind the spinner; a refresh leaves it visible.
        if (firstLoad) {
            mRecyclerView.setVisibility(View.GONE);
            showLoading(true);
        }
        // Page index is reset because the whole chart is reloaded.
        mRecyclerView.setCurrentPage(0);

        FirebaseDataHelper.getAllItems("https://video-db.example/", "top_charts", VideoModel.class, new FirebaseListCallback<VideoModel>() {
            @Override
            public void onSuccess(final ArrayList<VideoModel> models) {
                // Shuffling runs off the UI thread, and the view updates are posted back to it.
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
                // The message depends on connectivity: no-data text when online, lost-connection
                // text otherwise.
                int message = NetworkUtils.isOnline(mContext) ? R.string.title_no_data : R.string.info_lose_internet;
                showNoResult(message);
            }
        });
    }

    @Override
    public ArrayList<VideoModel> loadCachedData() {
        // No cache is used, so every load goes to Firebase.
        return null;
    }

    @Override
    public ResultModel<VideoModel> loadFirstPage() {
        return null;
    }
}
