/*
 * Checks the splash screen. It counts the app's opens, reads the remote config into AppConfig and
 * opens the main screen. It shows the newer-version and banned dialogs, and asks for a splash ad
 * only under given conditions. It also opens the main screen after ten seconds when the config
 * never answers. startWith swaps in config values, and SilentConfig shadows the fetch so a test
 * controls when, or whether, the config answers.
 */
package com.cyrara.onyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AdMobAdManager;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.RemoteConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs the tasks that are due on the main looper now; tasks set for later need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call sees only an activity started
     * after the first one; null means nothing was started.
     */
    private static String nextScreen(tubekidsSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the splash with the config's value for key replaced, before the config answers. */
    private static tubekidsSplashActivity startWith(String key, String value) throws Exception {
        ActivityController<tubekidsSplashActivity> controller =
                Robolectric.buildActivity(tubekidsSplashActivity.class).create();
        tubekidsSplashActivity splash = controller.get();
        // The field is replaced after create but before start, so the steps that run from start on
        // read values through the override.
        Field config = tubekidsSplashActivity.class.getDeclaredField("remoteConfig");
        config.setAccessible(true);
        config.set(splash, new RemoteConfigHelper(splash, 0, R.xml.remote_config_defaults) {
            @Override
            public String getString(String name) {
                return name.equals(key) ? value : super.getString(name);
            }
        });
        controller.start().resume().visible();
        idle();
        return splash;
    }

    @Test
    public void splashCountsTheOpenLoadsTheConfigAndOpensTheMainScreen() throws Exception {
        // adRequests is a static counter shared by all tests, so only the change from this value
        // is checked.
        int ads = AdMobAdManager.adRequests;
        tubekidsSplashActivity splash = Robolectric.buildActivity(tubekidsSplashActivity.class).setup().get();
        assertEquals(1, AppPreferences.getOpenCount(splash));
        idle();
        assertEquals(tubekidsMainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals("local-api-key", AppConfig.getInstance().getApiKey());
        assertTrue(AppConfig.getInstance().isRateEnabled());
        assertEquals(5, AppConfig.getInstance().getQueueSize());
        // The fetch failed (no config server), so no splash ad is asked for.
        assertEquals(ads, AdMobAdManager.adRequests);
    }

    @Test
    public void updateCheckShowsTheNewerVersionAndBannedDialogs() throws Exception {
        tubekidsSplashActivity splash = startWith("version_code", "99");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextScreen(splash));
        // The negative button lets the start go on to the main screen.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(tubekidsMainActivity.class.getName(), nextScreen(splash));

        // Asked at most once in two days: the next start goes straight on.
        splash = startWith("version_code", "99");
        assertEquals(tubekidsMainActivity.class.getName(), nextScreen(splash));

        splash = startWith("isBanned", "true");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button of the banned dialog opens the update link in a viewer; the main
        // screen is not opened and the splash closes.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent upgrade = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("https://apps.example/update", upgrade.getDataString());
        assertNull(nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdNeedsEnoughOpensAndAnAnsweringConfig() {
        tubekidsSplashActivity splash = Robolectric.buildActivity(tubekidsSplashActivity.class).setup().get();
        idle();
        int ads = AdMobAdManager.adRequests;
        // Opened once so far.
        splash.openMainAfterDelay(2, false);
        assertEquals(ads, AdMobAdManager.adRequests);
        // With one open counted, a first argument of 2 asks for no ad, and 1 and 0 each ask for
        // one. A true second argument, or a first argument of -1, asks for none, and the main
        // screen is still opened.
        splash.openMainAfterDelay(1, false);
        assertEquals(ads + 1, AdMobAdManager.adRequests);
        splash.openMainAfterDelay(0, false);
        assertEquals(ads + 2, AdMobAdManager.adRequests);
        splash.openMainAfterDelay(0, true);
        splash.openMainAfterDelay(-1, false);
        assertEquals(ads + 2, AdMobAdManager.adRequests);
        assertEquals(tubekidsMainActivity.class.getName(), nextScreen(splash));
    }

    /** A config that answers only when a test runs the failure it keeps. */
    @Implements(RemoteConfigHelper.class)
    public static class SilentConfig {
        /**
         * Static because Robolectric makes the shadow instance and the test has no handle on it.
         */
        static Runnable failure;

        @Implementation
        protected void fetch(Runnable onSuccess, Runnable onFailure) {
            failure = onFailure;
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to RemoteConfigHelper, a class
     * outside the Android framework.
     */
    @Test
    @Config(shadows = SilentConfig.class, instrumentedPackages = "unnamed")
    public void backBeforeTheConfigAnswersOpensNothing() {
        tubekidsSplashActivity splash = Robolectric.buildActivity(tubekidsSplashActivity.class).setup().get();
        splash.onBackPressed();
        // The back press comes before the config fails, and the late failure must not open the
        // main screen.
        SilentConfig.failure.run();
        idle();
        assertNull(nextScreen(splash));
    }

    @Test
    @Config(shadows = SilentConfig.class, instrumentedPackages = "unnamed")
    public void mainScreenOpensAfterTenSecondsWithoutConfig() {
        tubekidsSplashActivity splash = Robolectric.buildActivity(tubekidsSplashActivity.class).setup().get();
        // Nothing opens at nine seconds; the tenth second opens the main screen and shows the
        // low-connection toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(tubekidsMainActivity.class.getName(), nextScreen(splash));
        assertEquals(splash.getString(R.string.info_connection_low), ShadowToast.getTextOfLatestToast());
    }
}
