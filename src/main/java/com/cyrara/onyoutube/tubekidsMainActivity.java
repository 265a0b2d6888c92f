/*
 * Hosts the home screen: a two-page tab pager of featured videos and playlists, plus a container
 * that replaces the tabs when a playlist is opened, with setDetailMode switching between the two.
 * Fragments call back into it to open playlists, read and write a per-playlist video cache kept in
 * a VideoDatabase, and start playback with a queue built from the tapped video. Every Nth playlist
 * open or video play shows an interstitial ad first. On some launches a list of other apps is
 * fetched off the UI thread and shown in a dialog that blocks the back key.
 */
package com.cyrara.onyoutube;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrara.onyoutube.adapter.AppAdapter;
import com.cyrara.onyoutube.fragment.PlaylistVideosFragment;
import com.cyrara.onyoutube.fragment.TopChartsFragment;
import com.cyrara.onyoutube.fragment.PlaylistsFragment;
import com.cyrara.onyoutube.libs.behavior.FixAppBarLayoutBehavior;
import com.cyrara.onyoutube.libs.view.tubekidsViewPager;
import com.cyrara.onyoutube.model.AppModel;
import com.cyrara.onyoutube.model.PlaylistModel;
import com.cyrara.onyoutube.model.ResultModel;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.AppExecutors;
import unnamed.TabLayoutUtils;
import unnamed.RefreshableFragment;
import unnamed.FragmentsPagerAdapter;
import unnamed.MoreAppsApi;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;
import unnamed.VideoDatabase;

public class tubekidsMainActivity extends tubekidsFragmentActivity {

    /**
     * These four view fields are assigned by the binding class; onCreate dereferences
     * mAppBarLayout and mTabLayout right after super.onCreate, so they must be bound by then.
     */
    TabLayout mTabLayout;
    AppBarLayout mAppBarLayout;
    tubekidsViewPager mViewpager;
    FrameLayout mLayoutContainer;

    /**
     * Pages in tab order: index 0 is the featured videos fragment and index 1 the playlists
     * fragment, and tab positions index this list directly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private FragmentsPagerAdapter pagerAdapter;
    private TopChartsFragment featuredFragment;
    private PlaylistsFragment playlistsFragment;
    /**
     * Stays null if the constructor throws and is reset to null in onDestroy; each use below
     * checks for null first.
     */
    private VideoDatabase database;
    /**
     * Counts of video plays and playlist opens during this activity's life, used to pick which of
     * them show an interstitial ad first.
     */
    private int videoPlayCount;
    private int playlistOpenCount;

    /**
     * Set in onDestroy and checked by the more-apps callback and dialog so nothing is shown on a
     * destroyed activity.
     */
    private boolean isDestroyed;
    private MaterialDialog moreAppsDialog;

    /**
     * Clearing the field after dismissing makes a repeat call a no-op, which matters because the
     * cancel button, an item click and onDestroy can all dismiss; failures are only logged.
     */
    private void dismissMoreAppsDialog() {
        try {
            if (moreAppsDialog != null) {
                moreAppsDialog.dismiss();
                moreAppsDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initHomeScreen() {
        initToolbar();
        setToolbarMode(0);
        setToolbarTitleRes(R.string.title_home_screen);
    }

    /**
     * The database file yt_database is opened inside the app cache directory, and only when that
     * directory is available; exceptions are logged, not rethrown.
     */
    private void initDatabase() {
        try {
            database = new VideoDatabase(this);
            File cacheDir = getCacheDir();
            if (cacheDir != null) {
                database.open(cacheDir, "yt_database");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Views are looked up again only if binding left them null; if either is still missing, no
     * tabs or pages are created.
     */
    private void setupTabs() {
        if (mTabLayout == null) {
            mTabLayout = findViewById(R.id.tab_layout);
        }
        if (mViewpager == null) {
            mViewpager = findViewById(R.id.view_pager);
        }
        if (mTabLayout != null && mViewpager != null) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_videos)
                    .setIcon(R.drawable.ic_tab_hot_24dp));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_playlist)
                    .setIcon(R.drawable.ic_tab_playlist_24dp));

            //create fragment
            Bundle bundle = new Bundle();
            // The two pages get identical flags and differ only in type, 1 for the featured list
            // and 2 for playlists; both have read_cache and cache_when_no_data set to true.
            bundle.putInt("type", 1);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("cache_when_no_data", true);
            featuredFragment =
                    (TopChartsFragment) Fragment.instantiate(this, TopChartsFragment.class.getName(), bundle);
            fragments.add(featuredFragment);

            bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putBoolean("is_tab", true);
            bundle.putBoolean("read_cache", true);
            bundle.putBoolean("cache_when_no_data", true);
            playlistsFragment =
                    (PlaylistsFragment) Fragment.instantiate(this, PlaylistsFragment.class.getName(), bundle);
            fragments.add(playlistsFragment);
            // Only the first page is marked selected up front, matching the pager's initial item
            // 0.
            featuredFragment.setSelectedTab(true);

            pagerAdapter =
                    new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            mViewpager.setAdapter(pagerAdapter);
            // An offscreen limit equal to the page count keeps both pages alive, so neither page's
            // view is torn down when the other is shown.
            mViewpager.setOffscreenPageLimit(fragments.size());

            // This TabLayout listener moves the tab indicator and selects the matching tab as the
            // pager is swiped, so a swipe also reaches onTabSelected below.
            mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                }
            });

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Order: beforeTabChange runs first, then the app bar is expanded, the pager
                    // moved to the tab's page, that page refreshed and the icon opacity updated.
                    // Each page must implement RefreshableFragment or the cast fails.
                    beforeTabChange();
                    int index = tab.getPosition();
                    mAppBarLayout.setExpanded(true);
                    mViewpager.setCurrentItem(index);

                    ((RefreshableFragment) (fragments.get(index))).refresh();

                    updateTabIcons(index);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Sets the initial icon opacity for page 0, which also logs the featured screen event
            // once at startup.
            updateTabIcons(0);
        }
    }

    /**
     * The selected tab's icon is drawn fully opaque (255) and the others at 138 of 255; for
     * example pos 1 with two tabs gives tab 0 alpha 138 and tab 1 alpha 255. An out-of-range pos
     * changes no icons, but an event is still logged: position 0 logs the featured screen, any
     * other position the playlist screen.
     */
    private void updateTabIcons(int pos) {
        try {
            if (mTabLayout != null) {
                int tabSize = fragments != null ? fragments.size() : 0;
                if (tabSize > 0 && pos >= 0 && pos < tabSize) {
                    for (int i = 0; i < tabSize; i++) {
                        mTabLayout.getTabAt(i)
                                .getIcon()
                                .setAlpha(i == pos ? 255 : 138);
                    }
                }

                if (pos == 0){
                    logEvent("GoToScreen", "FeaturedScreen");
                }
                else{
                    logEvent("GoToScreen", "PlaylistScreen");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The home screen and database are set up only after the inherited ad setup. The more-apps
     * check runs only when showRateDialog returns false, so one call never starts both dialogs.
     */
    @Override
    public void initAds() {
        super.initAds();
        initHomeScreen();
        initDatabase();

        if (!showRateDialog()) {
            checkMoreApps();
        }
    }

    /**
     * Ads are refreshed on resume only when online and the ad container already holds a view;
     * otherwise nothing changes.
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        try {
            if (NetworkUtils.isOnline(this)) {
                if (adLayout != null && adLayout.getChildCount() > 0) {
                    refreshAds();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_bar_main;
    }

    /**
     * read_cache is true only when the database is missing or reports no newer version for this
     * playlist's key and version, so a changed playlist is loaded fresh instead of from cache. The
     * detail fragment is shown directly when there is no current fragment tag, otherwise layered
     * over the current fragment.
     */
    public void openPlaylist(PlaylistModel item) {
        if (item != null) {
            setToolbarTitle(item.getName());
            boolean hasCache = database != null && database.hasNewVersion(item.getPlaylistKey(), item.getVer());
            setDetailMode(true);
            Bundle args = new Bundle();
            args.putInt("type", 11);
            args.putBoolean("allow_more", true);
            args.putBoolean("read_cache", !hasCache);
            args.putString("playlist_id", item.getPlaylistId());
            args.putLong("id", item.getId());
            args.putLong("playlist_version", item.getVer());
            args.putLong("playlist_key", item.getPlaylistKey());
            String tag = getCurrentFragmentTag();
            if (TextUtils.isEmpty(tag)) {
                showFragment("TAG_FRAGMENT_DETAIL_LIST", R.id.container,
                        PlaylistVideosFragment.class.getName(), 0, args);
            } else {
                showFragmentOver("TAG_FRAGMENT_DETAIL_LIST", R.id.container,
                        PlaylistVideosFragment.class.getName(), tag, args);
            }
        }
    }

    /**
     * Detail mode shows the container, hides the tabs and pager and shows an up arrow; leaving it
     * reverses this and restores the home title. getSupportActionBar must be non-null here.
     */
    public void setDetailMode(boolean isDetailMode) {
        mLayoutContainer.setVisibility(isDetailMode ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(isDetailMode ? View.GONE : View.VISIBLE);
        mViewpager.setVisibility(isDetailMode ? View.GONE : View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isDetailMode);
        getSupportActionBar().setHomeButtonEnabled(isDetailMode);
        if (isDetailMode) {
            mAppBarLayout.setExpanded(true);
            getSupportActionBar().setHomeAsUpIndicator(upIndicator);
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            setToolbarTitleRes(R.string.title_home_screen);
        }
    }

    /**
     * Clears the running flag that onCreate set to true.
     */
    @Override
    public void finish() {
        super.finish();
        adConfig.setMainRunning(false);
    }

    /**
     * The inherited handler gets the first chance; only if it declines and backFromDetail returns
     * true does the screen go back to tab mode.
     */
    @Override
    public boolean handleBackPressed() {
        if (super.handleBackPressed()) {
            return true;
        } else if (backFromDetail()) {
            setDetailMode(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swapping in a new app bar behavior needs the app bar's params to be
        // CoordinatorLayout.LayoutParams, or the cast fails.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.setBehavior(new FixAppBarLayoutBehavior());

        setMainScreen(true);

        adConfig.setMainRunning(true);

        mTabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal_color),
                getResources().getColor(R.color.tab_text_focus_color));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayoutUtils.setElevation(mTabLayout, 0f);

        mViewpager.setPagingEnabled(true);

        View touch = findViewById(R.id.img_touch);
        // Returning true consumes every touch that reaches this view, so those touches do not pass
        // to views behind it.
        touch.setOnTouchListener((v, e) -> true);

        // Tabs are built last, after the tab layout's colors, mode and gravity are configured.
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Set first so that pending background callbacks, such as the more-apps result, skip
        // showing a dialog; one still showing is dismissed. The database is nulled so later calls
        // skip it.
        isDestroyed = true;
        dismissMoreAppsDialog();
        if (database != null) {
            database.close();
            database = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts an external intent and still falls through to the inherited
        // handler, whose result is returned.
        switch (item.getItemId()) {
            case R.id.action_contact_us:
                IntentUtils.sendEmail(this, "contact@app.example", "", "");
                break;
            case R.id.action_privacy_policy:
                IntentUtils.openUrl(this, "https://policy.example/privacy-policy.html");
                break;
            case R.id.action_term_of_use:
                IntentUtils.openUrl(this, "https://policy.example/terms-of-use.html");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openPlaylistWithAd(PlaylistModel item) {
        if (item != null) {
            try {
                playlistOpenCount++;
                // With no adConfig the interval is -1, so no ad is shown. With an interval of 3,
                // opens 3, 6 and 9 show the interstitial and open the playlist from its completion
                // callback, and the early return prevents a second open; other opens, or any
                // exception here, fall through to openPlaylist below.
                long clickInterval = adConfig != null ? adConfig.getPlaylistAdInterval() : -1L;
                if (playlistOpenCount > 0
                        && clickInterval > 0
                        && playlistOpenCount % clickInterval == 0
                        && interstitialAd != null) {
                    interstitialAd.showAd(() -> openPlaylist(item));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Also reached with a null item, which openPlaylist ignores.
        openPlaylist(item);
    }

    /**
     * When online, the cache is used only if the stored playlist has no newer version; when
     * offline, whatever is cached is returned regardless of version. Returns null when the
     * database is absent, when a newer version exists while online, or when a read throws.
     */
    public ArrayList<VideoModel> getCachedVideos(long playlistId, long playlistVer,
                                                 boolean allowFill, int from,
                                                 int size) {
        ArrayList<VideoModel> items = null;
        try {
            if (database != null) {
                if (NetworkUtils.isOnline(this)) {
                    if (!database.hasNewVersion(playlistId, playlistVer)) {
                        items = database.getVideos(playlistId, allowFill, from, size);
                    }
                } else {
                    items = database.getVideos(playlistId, allowFill, from, size);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;
    }

    public void saveVideos(ArrayList<VideoModel> videos, int startIndex, long playlistId, long version) {
        try {
            // A null or empty list, or a missing database, writes nothing.
            if (database != null && videos != null && videos.size() > 0) {
                // A first page (startIndex 0) of a newer version wipes the playlist's stored
                // videos and records the new version before inserting; later pages append to the
                // stored videos.
                if (startIndex == 0 && database.hasNewVersion(playlistId, version)) {
                    database.deleteVideos(playlistId);
                    database.saveVersion(playlistId, version);
                }
                for (VideoModel video : videos) {
                    // Each video's top index is its 1-based position, so startIndex 20 with 10
                    // videos gives 21 through 30; startIndex is a parameter copy, so the caller's
                    // value is unchanged.
                    video.setTopIndex(++startIndex);
                    database.insertVideo(video);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The queue is built on a background thread while the progress indicator shows. Back on the UI
     * thread the indicator is hidden, and if a queue came back it is stored in adConfig before the
     * player activity starts. A null or empty list does nothing and shows no progress.
     */
    public void playVideoQueue(final ArrayList<VideoModel> videos, final VideoModel video) {
        try {
            if (videos != null && videos.size() > 0) {
                showProgress();
                AppExecutors.getInstance().backgroundThread().execute(() -> {
                    final ArrayList<VideoModel> playQueue =
                            buildVideoQueue(videos, video);
                    runOnUiThread(() -> {
                        hideProgress();
                        //then play video
                        if (playQueue != null && playQueue.size() > 0) {
                            try {
                                adConfig.setPlayingList(playQueue);
                                videoPlayCount++;
                                // Every Nth play, with N taken from adConfig, shows an
                                // interstitial first and starts the player from its callback; with
                                // N 3, plays 3 and 6 show the ad.
                                long clickInterval =
                                        adConfig != null ? adConfig.getVideoAdInterval() : 3L;
                                if (videoPlayCount > 0
                                        && clickInterval > 0
                                        && videoPlayCount % clickInterval == 0
                                        && interstitialAd != null) {
                                    interstitialAd.showAd(() -> {
                                        prepareOpenPlayer();
                                        this.startActivity(new Intent(this,
                                                tubekidsVideoPlayerActivity.class));
                                    });
                                } else {
                                    prepareOpenPlayer();
                                    this.startActivity(new Intent(this,
                                            tubekidsVideoPlayerActivity.class));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs only when online and on even launch counts (2, 4, 6); a count of 0 or an odd count
     * skips it. The fetch runs off the UI thread and its result is handled back on it. There
     * isDestroyed stops a dialog appearing after the activity is gone, and the dialog opens only
     * for an OK result with at least one app.
     */
    private void checkMoreApps() {
        try {
            if (NetworkUtils.isOnline(this)) {
                long appLaunchCount = AppPreferences.getOpenCount(this);
                if (appLaunchCount > 0 && appLaunchCount % 2 == 0) {
                    Log.e("DCM", "======>start get more apps");
                    AppExecutors.getInstance().backgroundThread().execute(() -> {
                        ResultModel data = MoreAppsApi.fetchMoreApps();
                        this.runOnUiThread(() -> {
                            try {
                                if (!isDestroyed && data != null && data.isResultOk()) {
                                    ArrayList<AppModel> items = data.getListModels();
                                    Log.e("DCM", ("======>start get more appssize =" + (items != null ? items.size() : 0)));
                                    if (items != null && items.size() > 0) {
                                        showMoreAppsDialog(items);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog ignores outside touches and the key listener consumes the back key. It closes
     * only through the cancel button, which records the dismissal in preferences, or by picking an
     * app. Picking an app logs its name, opens a store link built from its package and dismisses
     * the dialog.
     */
    private void showMoreAppsDialog(ArrayList<AppModel> apps) {
        try {
            if (apps.size() > 0 && !isDestroyed) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View parentView = inflater.inflate(R.layout.dialog_more_apps, null);
                MaterialDialog.Builder builder =
                        new MaterialDialog.Builder(this);
                builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
                builder.customView(parentView, true);
                builder.cancelable(false);
                builder.canceledOnTouchOutside(false);
                parentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                    AppPreferences.setMoreAppsDismissed(this, true);
                    dismissMoreAppsDialog();
                });
                RecyclerView appList = parentView.findViewById(R.id.list_apps);
                setupList(appList);
                //set adapter
                AppAdapter adapter = new AppAdapter(this, apps);
                adapter.setOnItemClickListener(app -> {
                    logEvent("MoreApps", app.getName());
                    IntentUtils.openUrl(this, String.format("https://play.google.com/store/apps/details?id=%1$s", app.getPkg()));
                    dismissMoreAppsDialog();
                });
                appList.setAdapter(adapter);
                //disable back key
                builder.keyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

                moreAppsDialog = builder.build();
                moreAppsDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The queue holds a copy of the tapped item followed by up to adConfig.getQueueSize() copies
     * of the videos after it, stopping at the list end without wrapping. If the item is last or
     * not found, the following videos start from index 0. Example: size 5, item at 2, queue size 3
     * gives the item, video 3 and video 4 (index 5 is skipped); an item at 4 gives the item and
     * videos 0, 1, 2. Returns null for an empty list or on an exception.
     */
    public ArrayList<VideoModel> buildVideoQueue(ArrayList<VideoModel> videos, VideoModel item) {
        try {
            long queueCount = adConfig.getQueueSize() + 1;
            int size = videos != null ? videos.size() : 0;
            if (size > 0) {
                int currentIndex = videos.indexOf(item);
                //build queue
                ArrayList<VideoModel> queue = new ArrayList<>();
                queue.add(item.cloneObject());
                // start after the selected video, or from the top when it is the last one
                int index = 0;
                if (currentIndex + 1 < size) {
                    index = currentIndex + 1;
                }
                for (int count = 1; count < queueCount; count++) {
                    if (index < size) {
                        queue.add(videos.get(index).cloneObject());
                    }
                    index++;
                }
                return queue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
