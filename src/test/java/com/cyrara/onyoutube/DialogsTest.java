/*
 * Checks the two dialogs the main screen can show at launch: the rate dialog and the more-apps
 * list. Each test starts the local sample server in setUp and stops it in tearDown. launch stores
 * the open count, builds and sets up the main activity, settles background work and returns the
 * latest dialog only if it is showing. Preferences and AppConfig keep their values across
 * launches, so each case resets the rated flag or the rate-dialog switch before it launches again.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Prefix of a store page intent's data; the app's own package or the promoted app's id is
     * appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Context app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private ActivityController<tubekidsMainActivity> controller;
    private tubekidsMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(LocalServer.SAMPLE);
        // Turned on before every test; the rate test turns it off at its end to show that a launch
        // then shows no dialog.
        AppConfig.getInstance().setShowRateDialog(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the main screen as the given launch and returns the dialog it shows, if any. */
    private MaterialDialog launch(long launchCount) throws Exception {
        AppPreferences.setOpenCount(app, launchCount);
        controller = Robolectric.buildActivity(tubekidsMainActivity.class).setup();
        main = controller.get();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null both when no dialog was ever created and when the latest one is already dismissed,
        // so assertNull covers both cases.
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    @Test
    public void rateDialogFromTheSecondLaunchUntilRated() throws Exception {
        assertNull(launch(1));
        // Each of the three rating buttons closes the dialog and marks the app rated. Only
        // btn_good starts an activity, whose data is the store prefix plus this app's package; the
        // other two start nothing, so the expected value is null.
        for (int button : new int[]{R.id.btn_bad, R.id.btn_normal, R.id.btn_good}) {
            AppPreferences.setRated(app, false);
            MaterialDialog rate = launch(2);
            rate.getCustomView().findViewById(button).performClick();
            assertFalse(rate.isShowing());
            assertTrue(AppPreferences.isRated(app));
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(button == R.id.btn_good ? STORE + app.getPackageName() : null,
                    store == null ? null : store.getDataString());
        }
        // Once the app is rated, launch 3 shows no rate dialog.
        assertNull(launch(3));
        AppPreferences.setRated(app, false);
        MaterialDialog rate = launch(2);
        // Destroying the activity dismisses a dialog that is still open.
        controller.destroy();
        assertFalse(rate.isShowing());
        AppConfig.getInstance().setShowRateDialog(false);
        assertNull(launch(3));
    }

    @Test
    public void moreAppsOnEvenLaunchesWhileOnline() throws Exception {
        // Marked rated so the rate dialog cannot cover the more-apps dialog; launch 3 is odd and
        // shows nothing.
        AppPreferences.setRated(app, true);
        assertNull(launch(3));
        MaterialDialog apps = launch(4);
        RecyclerView list = apps.getCustomView().findViewById(R.id.list_apps);
        assertEquals(Arrays.asList("Drawing for kids", "Counting game"), Screens.texts(list, R.id.tv_app_name));
        // Install on the first row opens that app's store page and closes the dialog.
        list.getChildAt(0).findViewById(R.id.btn_install_now).performClick();
        assertEquals(STORE + "com.example.drawing", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(apps.isShowing());

        apps = launch(4);
        controller.destroy();
        assertFalse(apps.isShowing());
        apps = launch(6);
        // Cancel closes the dialog and stores more_apps_dismissed in the app_preferences file.
        apps.getCustomView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(apps.isShowing());
        assertTrue(app.getSharedPreferences("app_preferences", 0).getBoolean("more_apps_dismissed", false));

        // With no active network, even launch 4 shows no dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(launch(4));
    }
}
