/*
 * Drives the app end to end under Robolectric against a LocalServer with the sample data, and
 * prints what each screen lists instead of asserting. The splash runs first, and the activity it
 * asks to start is then built from that intent. Each tab is selected and printed in turn. Then the
 * first row of the last tab's list is clicked, and the playlist it opens is printed.
 */
package com.cyrara.onyoutube;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (the splash first) against the local server and prints what
 * each screen shows: mvn -q -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Reads the tv_name text of the rows in the fragment's list_datas, and returns the list so the
     * caller can click a row.
     */
    private static RecyclerView print(tubekidsMainActivity main, String screen, Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.list_datas);
        System.out.println(screen + " | title: " + main.getSupportActionBar().getTitle()
                + " | items: " + Screens.texts(list, R.id.tv_name));
        return list;
    }

    @Test
    public void run() throws Exception {
        try (LocalServer server = new LocalServer(LocalServer.SAMPLE)) {
            tubekidsSplashActivity splash = Robolectric.buildActivity(tubekidsSplashActivity.class).setup().get();
            Screens.settle();
            // Robolectric only records the started activity, so the main screen is built from this
            // intent by hand.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash opens " + next.getComponent().getShortClassName());
            tubekidsMainActivity main = Robolectric.buildActivity(tubekidsMainActivity.class, next).setup().get();
            Screens.settle();
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            RecyclerView list = null;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                Screens.settle();
                list = print(main, "Main screen, tab " + i + " '" + tabs.getTabAt(i).getText() + "'",
                        main.getSupportFragmentManager().getFragments().get(i));
            }
            list.getChildAt(0).performClick();
            Screens.settle();
            print(main, "Playlist", main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_LIST"));
        }
    }
}
