/*
 * Shows the videos of one playlist in a two-column grid, fetching them from the YouTube
 * playlistItems endpoint 16 at a time and falling back to a Firebase query when the first YouTube
 * page yields nothing. initData reads the playlist identity from the fragment arguments, and
 * loadCachedData, loadFirstPage and loadNextPage then fill the list, caching each fetched page
 * under playlistKey and playlistVersion. The shared nextToken field drives paging: it is restored
 * from the cache, cleared before a first-page fetch, replaced after each fetched page, and checked
 * by hasMoreData and canLoadNextPage. The loadingFromYouTube flag lets displayData switch to
 * Firebase at most once per first-page load.
 */
package com.cyrara.onyoutube.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.adapter.tubekidsVideoAdapter;
import com.cyrara.onyoutube.model.ResultModel;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.firebase.database.DatabaseError;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.BaseRecyclerAdapter;
import unnamed.FirebaseDataHelper;
import unnamed.FirebaseListCallback;
import unnamed.NetworkUtils;
import unnamed.AppExecutors;
import unnamed.YouTubeApiClient;
import unnamed.YouTubeKeyManager;

public class PlaylistVideosFragment extends tubekidsListFragment<VideoModel> {
    /**
     * YouTube playlist id; while it is empty no network page is fetched and paging stays off.
     */
    private String playlistId;
    /**
     * Token for the next YouTube page; null or empty means there are no further pages.
     */
    private String nextToken;
    /**
     * Cache key for this playlist, also the base of the ids given to fetched videos.
     */
    private long playlistKey;
    private long playlistVersion;
    /**
     * Matched against the plId field of Firebase videos in the fallback query.
     */
    private long autoIdPlaylist;
    /**
     * Pixel width of one grid cell, set by setUpLayout and passed to the adapter.
     */
    private int itemWidth;
    /**
     * Set by loadFirstPage and cleared by displayData when it switches to Firebase, so an empty
     * Firebase result is shown instead of starting another fallback.
     */
    private boolean loadingFromYouTube;

    @Override
    public BaseRecyclerAdapter createAdapter(ArrayList<VideoModel> models) {
        tubekidsVideoAdapter adapter = new tubekidsVideoAdapter(mContext, models, 2, itemWidth);
        // A tap passes the whole displayed list plus the tapped video to the host's
        // playVideoQueue.
        adapter.setOnItemClickListener(model -> mContext.playVideoQueue(models, model));
        return adapter;
    }

    @Override
    public boolean hasMoreData(int number) {
        // The count argument is ignored; more data exists only while both the playlist id and a
        // page token are non-empty.
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextToken);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle b = this.getArguments();
        if (b != null) {
            playlistId = b.getString("playlist_id");
            // A missing "id" argument leaves the Firebase fallback looking for plId 0.
            autoIdPlaylist = b.getLong("id", 0);
            playlistVersion = b.getLong("playlist_version");
            playlistKey = b.getLong("playlist_key");
            Log.e("DCM", "=======>mAutoIdPlaylist =" + autoIdPlaylist);
        }
    }

    @Override
    public ArrayList<VideoModel> loadCachedData() {
        ArrayList<VideoModel> videoModels = mContext.getCachedVideos(playlistKey, playlistVersion, false, 0, 0);
        // Gan the tiep
        if (videoModels != null && videoModels.size() > 0) {
            // Each video of a page stores the token of the page after it, so the last cached
            // video's token is where paging resumes.
            VideoModel lastOne = videoModels.get(videoModels.size() - 1);
            nextToken = lastOne.getNextToken();
        }

        return videoModels;
    }

    @Override
    public ResultModel<VideoModel> loadFirstPage() {
        loadingFromYouTube = true;
        if (NetworkUtils.isOnline(mContext) && !TextUtils.isEmpty(playlistId)) {
            // Clearing the token first means an offline, failed or empty fetch leaves paging
            // disabled instead of reusing a stale token.
            nextToken = null;
            String key = YouTubeKeyManager.getInstance().getApiKey(mContext);
            YTTotalObject totalObject = YouTubeApiClient.getItems(mContext, key, "playlistItems?", playlistId, null, 16);
            if (totalObject != null && totalObject.isResultOk()) {
                // Stored before parsing so every model of this page is stamped with the new token.
                nextToken = totalObject.getNextPageToken();
                // Parse data
                ArrayList<YTItemObject> items = totalObject.getListItemObjects();
                if (items != null && items.size() > 0) {
                    // Numbering starts at 0, so first-page ids run from playlistKey + 1 upward.
                    ArrayList<VideoModel> videoModels = toVideoModels(items, 0, nextToken);
                    if (videoModels != null && videoModels.size() > 0) {
                        // Cache
                        mContext.saveVideos(videoModels, 0, playlistKey, playlistVersion);
                        ResultModel<VideoModel> result = new ResultModel<>(200, "");
                        result.setListModels(videoModels);
                        return result;
                    }
                }
            }
        }
        // Offline, no playlist id, a bad response or no items all end here with an empty list and
        // code 200, which displayData takes as the cue to try Firebase.
        ResultModel<VideoModel> result = new ResultModel<>(200, "");
        result.setListModels(new ArrayList<>());
        return result;
    }

    @Override
    public void setUpLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Two columns share the width left after three margins; a 1080px screen with a 20px margin
        // gives (1080 - 60) / 2 = 510px per item.
        itemWidth = (int) ((mContext.getScreenWidth() - 3 * margin) / 2f);
        mContext.setupDivider(2, mRecyclerView);
    }

    @Override
    public void displayData(ArrayList<VideoModel> videos) {
        Log.e("DCM", "=======>size =" + (videos != null ? videos.size() : 0) + "==>isStartGetFromYT=" + loadingFromYouTube);
        // Only an empty result from a YouTube first-page load triggers the fallback; the flag is
        // cleared first so the Firebase result, even an empty one, goes to super.displayData.
        if ((videos == null || videos.size() == 0) && loadingFromYouTube) {
            //Khong co danh sach nay trong API youtube nay, Load tu fire base
            loadingFromYouTube = false;
            loadFromFirebase();
        } else {
            super.displayData(videos);
        }
    }

    private void loadFromFirebase() {
        // Load-more is switched off because Firebase results carry no page token; the list is
        // hidden behind the spinner until the callback runs.
        mRecyclerView.setAllowLoadMore(false);
        mRecyclerView.setVisibility(View.GONE);
        showLoading(true);
        FirebaseDataHelper.getItemsByField("https://video-db.example/", "videos", "plId", autoIdPlaylist, false, VideoModel.class, new FirebaseListCallback<VideoModel>() {
            @Override
            public void onSuccess(final ArrayList<VideoModel> models) {
                // Shuffling runs on a background thread, and the view updates are posted back to
                // the UI thread.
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
                        // loadingFromYouTube is already false here, so this call reaches
                        // super.displayData.
                        displayData(models);
                    });
                });
            }

            @Override
            public void onError(DatabaseError databaseError) {
                // Online means the query simply had no data; offline shows the lost-connection
                // text instead.
                int message = NetworkUtils.isOnline(mContext) ? R.string.title_no_data : R.string.info_lose_internet;
                showNoResult(message);
            }
        });
    }

    /**
     * Turns one page of YouTube items into VideoModels, numbering them from currentCount: with
     * playlistKey 500, currentCount 16 and three items the ids are 517, 518 and 519. Returns null
     * for a null or empty list, or when building any item throws.
     */
    private ArrayList<VideoModel> toVideoModels(ArrayList<YTItemObject> items, int currentCount, String nextToken) {
        try {
            if (items != null && items.size() > 0) {
                ArrayList<VideoModel> videoModels = new ArrayList<>();
                for (YTItemObject itemObject : items) {
                    currentCount += 1;
                    VideoModel video = new VideoModel(playlistKey + currentCount, itemObject.getName(), itemObject.getArtWorkUrl());
                    video.setVideoId(itemObject.getId());
                    video.setNextToken(nextToken);
                    video.setPlaylistKey(playlistKey);
                    video.setVer(playlistVersion);
                    videoModels.add(video);
                }

                return videoModels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean canLoadNextPage(int pageIndex) {
        // Same test as hasMoreData; pageIndex is not used.
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextToken);
    }

    @Override
    public ResultModel<VideoModel> loadNextPage(int currentCount, int pageIndex) {
        if (NetworkUtils.isOnline(mContext) && !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextToken)) {
            String key = YouTubeKeyManager.getInstance().getApiKey(mContext);
            // Continues from the stored token with the same page size of 16.
            YTTotalObject totalObject = YouTubeApiClient.getItems(mContext, key, "playlistItems?", playlistId, nextToken, 16);
            if (totalObject != null && totalObject.isResultOk()) {
                nextToken = totalObject.getNextPageToken();
                // Parse data
                ArrayList<YTItemObject> items = totalObject.getListItemObjects();
                if (items != null && items.size() > 0) {
                    // Passing currentCount keeps ids running on after the videos already in the
                    // list.
                    ArrayList<VideoModel> videoModels = toVideoModels(items, currentCount, nextToken);
                    if (videoModels != null && videoModels.size() > 0) {
                        // Cache
                        mContext.saveVideos(videoModels, currentCount, playlistKey, playlistVersion);
                        ResultModel<VideoModel> result = new ResultModel<>(200, "");
                        result.setListModels(videoModels);
                        return result;
                    }
                }
            }
        }

        // Unlike loadFirstPage, any failure here returns null rather than an empty result.
        return null;
    }
}
