/*
 * Checks the main screen's data jobs against a LocalServer with the sample data. It covers the
 * playlists tab's counts, and a playlist that is cached in the yt_database SQLite file, read back
 * offline, resumed from its stored page token and replaced by a newer version. It also covers a
 * playlist YouTube does not know being read from the database, and the videos tab's messages when
 * its read fails online or offline. Helpers select the playlists tab, open a playlist by name and
 * read the names the detail list shows.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrara.onyoutube.fragment.PlaylistsFragment;
import com.cyrara.onyoutube.fragment.TopChartsFragment;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AppConfig;
import unnamed.ServerSetting;

/** The data jobs of the main screen against the local server on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private tubekidsMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and a fixed API key, with the rate dialog off, so the main
        // screen does not depend on the config.
        server = new LocalServer(LocalServer.SAMPLE);
        AppConfig.getInstance().setApiKey("local-api-key");
        AppConfig.getInstance().setShowRateDialog(false);
        AppConfig.getInstance().setRatePlaylistAds(-1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void launch() throws InterruptedException {
        main = Robolectric.buildActivity(tubekidsMainActivity.class).setup().get();
        // Thumbnails point at outside addresses: no picture is fetched in a test.
        Glide.with(main).pauseAllRequests();
        Screens.settle();
    }

    private RecyclerView playlists() throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.settle();
        // Relies on the fragment at index 1 being the tab just selected.
        PlaylistsFragment tab = (PlaylistsFragment) main.getSupportFragmentManager().getFragments().get(1);
        return tab.getView().findViewById(R.id.list_datas);
    }

    /** Opens the playlist from the playlists tab and gives the names its list shows. */
    private ArrayList<String> open(String name) throws InterruptedException {
        row(playlists(), name).performClick();
        Screens.settle();
        return Screens.texts(detail(), R.id.tv_name);
    }

    private static View row(RecyclerView list, String name) {
        // Only rows already laid out are children, so the named row must be on screen.
        return list.getChildAt(Screens.texts(list, R.id.tv_name).indexOf(name));
    }

    private RecyclerView detail() {
        return main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_LIST").getView().findViewById(R.id.list_datas);
    }

    @Test
    public void playlistsTabShowsVideoCounts() throws Exception {
        launch();
        RecyclerView list = playlists();
        // One video is written in the singular.
        assertEquals("20 videos", ((TextView) row(list, "Songs").findViewById(R.id.tv_number_videos)).getText());
        assertEquals("1 video", ((TextView) row(list, "Stories").findViewById(R.id.tv_number_videos)).getText());
    }

    @Test
    public void playlistIsCachedReadBackOfflineAndResumed() throws Exception {
        launch();
        // The first open shows 16 of the playlist's 20 videos, and all 16 are cached under version
        // 1.
        assertEquals(16, open("Songs").size());
        // The cache key is the absolute hash of the playlist id.
        long key = Math.abs("PLsongs".hashCode());
        ArrayList<VideoModel> cached = main.getCachedVideos(key, 1, false, 0, 0);
        assertEquals(16, cached.size());
        assertEquals("song0016", cached.get(15).getVideoId());
        // Marks the cached first row, to see where the list comes from.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getCacheDir(), "yt_database").getPath(), null, 0);
        // top_index 1 is the first row shown, so its new name tells cached rows from server rows.
        db.execSQL("UPDATE videos SET name = 'Cached' WHERE top_index = 1");
        db.close();

        main.onBackPressed();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline, so the list can come only
        // from the cache.
        shadowOf(network).setActiveNetworkInfo(null);
        ArrayList<String> names = open("Songs");
        assertEquals(16, names.size());
        assertEquals("Cached", names.get(0));

        // Online with the same version, the cache is shown and paging goes on from its token.
        main.onBackPressed();
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals("Cached", open("Songs").get(0));
        // Back to the window's layout (texts() stretched it), then scrolled to its end.
        detail().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail().scrollBy(0, 100000);
        Screens.settle();
        // Scrolling to the end fetched the remaining four videos with the cached page token, and
        // the last cached row has no next token.
        assertEquals(20, detail().getAdapter().getItemCount());
        cached = main.getCachedVideos(key, 1, false, 0, 0);
        assertEquals(20, cached.size());
        assertNull(cached.get(19).getNextToken());

        // A newer version is not read from the cache; its first page replaces the old rows.
        assertNull(main.getCachedVideos(key, 2, false, 0, 0));
        // Saving one row at index 0 under version 2 leaves only that row cached for the new
        // version.
        main.saveVideos(new ArrayList<>(cached.subList(0, 1)), 0, key, 2);
        assertEquals(1, main.getCachedVideos(key, 2, false, 0, 0).size());
    }

    @Test
    public void playlistUnknownToYouTubeFallsBackToDatabase() throws Exception {
        launch();
        ArrayList<String> names = open("Cartoons");
        // Sorted because the order of the database rows is not part of the check.
        Collections.sort(names);
        assertEquals(Arrays.asList("Cartoon 1", "Cartoon 2", "Cartoon 3"), names);
    }
    @Test
    public void videosTabReadErrorSaysNoDataOnlineAndLostInternetOffline() throws Exception {
        // Nothing answers on this port.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9/");
        launch();
        TopChartsFragment tab = (TopChartsFragment) main.getSupportFragmentManager().getFragments().get(0);
        TextView noResult = tab.getView().findViewById(R.id.tv_no_result);
        // Online, the failed read shows the no-data message.
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(main.getString(R.string.title_no_data), noResult.getText().toString());

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, reloading the tab shows the lost-internet message instead.
        tab.startLoadData(true, false);
        Screens.settle();
        assertEquals(main.getString(R.string.info_lose_internet), noResult.getText().toString());
    }
}
