/*
 * Drives the main activity against the local sample server: tab titles and lazy loading, a
 * playlist opened over the tabs and closed again, ad requests on playlist opens, menu intents, and
 * the list layouts chosen by setupDivider. setUp sets an API key and turns off the rate dialog and
 * playlist ads, so no dialog or ad request interferes, then settles the activity; tearDown stops
 * the server. listOf finds a fragment's list by fragment class, and rows are read through
 * Screens.texts.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrara.onyoutube.fragment.PlaylistsFragment;
import com.cyrara.onyoutube.fragment.TopChartsFragment;
import com.cyrara.onyoutube.model.PlaylistModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AdMobAdManager;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private LocalServer server;
    private tubekidsMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(LocalServer.SAMPLE);
        AppConfig.getInstance().setApiKey("local-api-key");
        AppConfig.getInstance().setShowRateDialog(false);
        AppConfig.getInstance().setRatePlaylistAds(-1);
        main = Robolectric.buildActivity(tubekidsMainActivity.class).setup().get();
        Screens.settle();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns list_datas from the first attached fragment of that class, or null if none is
     * attached; the fragment's view must already exist.
     */
    private RecyclerView listOf(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list_datas);
            }
        }
        return null;
    }

    /**
     * Sorts in place and returns the same list, so the assertions don't depend on row order.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    /**
     * String.valueOf turns a null title into the text "null" instead of throwing.
     */
    private String title() {
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    @Test
    public void mainScreenShowsTitleTabsAndLoadsATabWhenSelected() throws Exception {
        assertEquals(main.getString(R.string.title_home_screen), title());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.title_tab_videos), tabs.getTabAt(0).getText());
        assertEquals(main.getString(R.string.title_tab_playlist), tabs.getTabAt(1).getText());
        assertEquals(Arrays.asList("Top video 1", "Top video 2", "Top video 3", "Top video 4", "Top video 5",
                "Top video 6"), sorted(Screens.texts(listOf(TopChartsFragment.class), R.id.tv_name)));
        // The playlists tab waits until it is selected.
        assertEquals(null, listOf(PlaylistsFragment.class).getAdapter());

        tabs.getTabAt(1).select();
        Screens.settle();
        assertEquals(Arrays.asList("Cartoons", "Songs", "Stories"),
                sorted(Screens.texts(listOf(PlaylistsFragment.class), R.id.tv_name)));
        // The unselected tab's icon is dimmed to alpha 138, while the selected one is fully opaque
        // at 255.
        assertEquals(138, tabs.getTabAt(0).getIcon().getAlpha());
        assertEquals(255, tabs.getTabAt(1).getIcon().getAlpha());
    }

    @Test
    public void playlistOpensOverTheTabsPagesOnAndBackLeavesIt() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Screens.settle();
        RecyclerView playlists = listOf(PlaylistsFragment.class);
        // Screens.texts walks the children in order, so the index of "Songs" in its result is also
        // the index of that child row.
        playlists.getChildAt(Screens.texts(playlists, R.id.tv_name).indexOf("Songs")).performClick();
        Screens.settle();
        assertEquals("Songs", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
        // The up arrow is on while the detail list is shown.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_LIST");
        RecyclerView videos = detail.getView().findViewById(R.id.list_datas);
        // The playlist's first page holds 16 videos.
        assertEquals(16, videos.getAdapter().getItemCount());
        // Scrolled to its end, the list loads the playlist's last page.
        videos.scrollBy(0, 100000);
        Screens.settle();
        List<String> names = Screens.texts(videos, R.id.tv_name);
        // The 16 first-page videos plus the last page make 20, ordered from Song 1 to Song 20.
        assertEquals(20, names.size());
        assertEquals("Song 1", names.get(0));
        assertEquals("Song 20", names.get(19));

        // The up item leaves the playlist: the home title, the tabs and the hidden container come
        // back, and the detail fragment is removed.
        shadowOf(main).clickMenuItem(android.R.id.home);
        Screens.settle();
        assertEquals(main.getString(R.string.title_home_screen), title());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_LIST"));
    }

    @Test
    public void everyNthPlaylistOpenAsksForAnAdFirst() {
        PlaylistModel playlist = new PlaylistModel(1, "Songs", null);
        // With a rate of 2, the integer division open / 2 gives the count of requests: opens 1 to
        // 4 add 0, 1, 1 and 2, so every second open asks for an ad. onBackPressed closes each
        // playlist before the next open.
        int ads = AdMobAdManager.adRequests;
        AppConfig.getInstance().setRatePlaylistAds(2);
        for (int open = 1; open <= 4; open++) {
            main.openPlaylistWithAd(playlist);
            main.onBackPressed();
            assertEquals(ads + open / 2, AdMobAdManager.adRequests);
        }
        // A rate of -1 turns the ads off: two more opens leave the count at ads + 2, and the
        // playlist still opens.
        AppConfig.getInstance().setRatePlaylistAds(-1);
        main.openPlaylistWithAd(playlist);
        main.openPlaylistWithAd(playlist);
        assertEquals(ads + 2, AdMobAdManager.adRequests);
        assertEquals("Songs", title());
    }

    @Test
    public void menuSendsMailAndOpensThePolicyPages() {
        shadowOf(main).clickMenuItem(R.id.action_contact_us);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@app.example", mail.getDataString());
        int[] items = {R.id.action_privacy_policy, R.id.action_term_of_use};
        String[] pages = {"privacy-policy", "terms-of-use"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://policy.example/" + pages[i] + ".html", page.getDataString());
        }
    }

    @Test
    public void setupDividerGivesGridsAndAList() {
        // Half the dialog margin is the padding that the grid styles use.
        int half = main.getResources().getDimensionPixelOffset(R.dimen.dialog_margin) / 2;
        // Style 4 gives a two-column grid with two decorations and padding on three sides. Style 5
        // gives a one-column grid padded only on top, style 2 a two-column grid with no
        // decoration, and style 3 a plain list with no padding. Bottom padding is 0 in each case.
        int[][] expected = {
                // style, columns (0 = list), dividers, padding left, top, right
                {4, 2, 2, half, half, half},
                {5, 1, 0, 0, half, 0},
                {2, 2, 0, half, half, half},
                {3, 0, 0, 0, 0, 0}};
        for (int[] e : expected) {
            RecyclerView list = new RecyclerView(main);
            main.setupDivider(e[0], list);
            RecyclerView.LayoutManager layout = list.getLayoutManager();
            // A layout manager that is not a GridLayoutManager counts as 0 columns.
            assertEquals(e[1], layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 0);
            assertEquals(e[2], list.getItemDecorationCount());
            assertEquals(Arrays.asList(e[3], e[4], e[5], 0), Arrays.asList(list.getPaddingLeft(),
                    list.getPaddingTop(), list.getPaddingRight(), list.getPaddingBottom()));
        }
    }
}
