/*
 * Splash screen that reads remote settings, copies them into the shared AppConfig, checks whether
 * the installed version is banned or outdated, then opens tubekidsMainActivity, possibly after an
 * ad. onCreate bumps the stored open count and starts the splash. fetchData starts the remote
 * fetch and a 10-second timeout, and whichever of the two fetch callbacks or the timeout arrives
 * first reaches loadConfig. loadConfig passes control to checkForUpdate, whose continue callback
 * leads to openMainAfterDelay, and that finishes the splash.
 */
package com.cyrara.onyoutube;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wang.avi.AVLoadingIndicatorView;

import unnamed.AdManager;
import unnamed.AdHost;
import unnamed.AppConfig;
import unnamed.AdMobAdManager;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.DebugLog;
import unnamed.DebugMode;
import unnamed.IntentUtils;
import unnamed.RemoteConfigHelper;
import unnamed.UpdateCallback;

public class tubekidsSplashActivity extends com.cyrara.onyoutube.libs.activity.tubekidsSplashActivity implements AdHost {

    private Unbinder unbinder;

    AVLoadingIndicatorView mProgressBar;

    RelativeLayout mLayoutBg;

    /**
     * Holds only the fetch timeout; clearing it in the fetch callbacks and in onDestroy cancels
     * that fallback.
     */
    private Handler handler = new Handler();
    private RemoteConfigHelper remoteConfig;
    private AppConfig adConfig;

    /**
     * Never reset, so the remote settings are applied at most once per activity instance.
     */
    private boolean isLoaded;

    /**
     * Runs once: isLoaded is set before any other work, so later calls from the fetch callbacks or
     * the timeout do nothing, even if this first run throws. Once the user has left the splash
     * screen it does nothing.
     */
    private void loadConfig(boolean force) {
        try {
            if (!isLoaded && !isFinishing()) {
                isLoaded = true;
                // These defaults are used when a key cannot be read. A read that throws keeps the
                // default for that key and every key after it, while keys read earlier keep their
                // fetched values.
                long rateSplashAds = 1;
                String apiKey = "";
                boolean showRateDialog = false;
                long maxVideoPlaylist = 5;
                long ratePlaylistAds = -1;
                long rateViewVideoAds = 3;
                try {
                    // rateSplashAds is not range-checked here; openMainAfterDelay decides what
                    // zero, negative and positive values mean.
                    rateSplashAds = remoteConfig.getLong("rate_splash_ads");
                    apiKey = remoteConfig.getString("api_key");
                    showRateDialog = remoteConfig.getBoolean("show_rate_dialog");
                    long value = remoteConfig.getLong("rate_view_video_ads");
                    // Anything from -1 up is accepted, so 0 and -1 can be set remotely; a remote
                    // -5 leaves the default 3.
                    if (value > -2) {
                        rateViewVideoAds = value;
                    }
                    value = remoteConfig.getLong("rate_playlist_ads");
                    if (value > -2) {
                        ratePlaylistAds = value;
                    }
                    value = remoteConfig.getLong("max_video_playlist");
                    // The playlist cap must be positive: a remote 0 keeps the default of 5.
                    if (value > 0) {
                        maxVideoPlaylist = value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adConfig.setMaxVideoPlaylist(maxVideoPlaylist);
                adConfig.setApiKey(apiKey);
                adConfig.setRateViewVideoAds(rateViewVideoAds);
                adConfig.setRatePlaylistAds(ratePlaylistAds);
                adConfig.setShowRateDialog(showRateDialog);
                long finalRateSplashAds = rateSplashAds;
                // The update check comes first, and the main screen opens only if it calls
                // onContinue. force becomes isInternetSlow, so a forced load skips the splash ad.
                runOnMainThread(() -> checkForUpdate(() -> openMainAfterDelay(finalRateSplashAds, force)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log("DCM", "=======>isLoaded=" + isLoaded);
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void fetchData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.show();
        if (remoteConfig != null) {
            // The first callback applies the settings normally and the second passes force=true.
            // Each clears the pending timeout first, so the fallback cannot fire later.
            remoteConfig.fetch(() -> {
                DebugLog.log("DCM", "=======>fetchDataFromFireBase");
                handler.removeCallbacksAndMessages(null);
                loadConfig(false);
            }, () -> {
                handler.removeCallbacksAndMessages(null);
                loadConfig(true);
            });
            // Fall back to the default config if the fetch takes too long
            handler.postDelayed(() -> {
                DebugLog.log("DCM", "=======>loadDataFromFirebase");
                // After 10 000 ms without a callback, the user is told the connection is slow and
                // the settings are applied with force=true. A callback that arrives later is
                // ignored by loadConfig.
                showMessage(R.string.info_connection_low);
                loadConfig(true);
            }, 10 * 1000);
        } else {
            // Without a remote config, delay 1 and isInternetSlow=true open the main screen with
            // no ad.
            openMainAfterDelay(1, true);
        }
    }

    public void openMainAfterDelay(long delayTime, boolean isInternetSlow) {
        // An ad is shown only once the app has been opened at least delayTime times
        boolean canShow = delayTime == 0 || (delayTime > 0 && AppPreferences.getOpenCount(this) >= delayTime);
        // canShow is true for a rate of 0 and false for a negative rate. A positive rate is
        // compared with the open count: rate 3 with count 2 gives false, and count 3 gives true. A
        // slow connection overrides it.
        showAdThen(canShow && !isInternetSlow, () -> {
            try {
                // unbind in onDestroy nulls the bound views, so the progress bar is checked before
                // use.
                if (mProgressBar != null) {
                    mProgressBar.hide();
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
                startActivity(new Intent(this, tubekidsMainActivity.class));
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public AdManager createAdFactory() {
        AdMobAdManager adMobAdManager = new AdMobAdManager(this, getString(R.string.admob_banner_id),
                getString(R.string.admob_interstitial_id),
                "YOUR_TEST_DEVICE_ID");
        adMobAdManager.setAppId(getString(R.string.admob_app_id));
        return adMobAdManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the bound views must already be in the layout.
        unbinder = ButterKnife.bind(this);
        DebugLog.setEnabled(true);
        DebugMode.setEnabled(true);
        setBackgroundLayout(mLayoutBg, true);
        adConfig = AppConfig.getInstance();
        // Incremented on every creation, including recreations after a configuration change;
        // openMainAfterDelay compares this count with the splash ad rate.
        AppPreferences.setOpenCount(this, AppPreferences.getOpenCount(this) + 1);
        remoteConfig = new RemoteConfigHelper(this, 0, R.xml.remote_config_defaults);
        Log.e("DCM", "=========>hashKey=" + AppInfo.getHashKey(this));
        // remoteConfig and adConfig are assigned before the splash starts.
        startSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Drops a pending timeout so loadConfig is not triggered after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public MaterialDialog.Builder createDialogBuilder(int titleResource, int yesButton, int cancelButton) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
        builder.title(titleResource);
        builder.titleColor(getResources().getColor(R.color.dialog_color_text));
        builder.contentColor(getResources().getColor(R.color.dialog_color_text));
        builder.positiveColor(getResources().getColor(R.color.colorAccent));
        // A resource id of 0 leaves out that button.
        if (yesButton != 0) builder.positiveText(yesButton);
        if (cancelButton != 0) builder.negativeText(cancelButton);
        builder.negativeColor(getResources().getColor(R.color.dialog_color_secondary_text));
        builder.cancelable(true);
        return builder;
    }

    private void checkForUpdate(UpdateCallback callback) {
        long codeVersion;
        boolean isBanned;
        String message;
        String linkUpdate;
        if (remoteConfig != null) {
            codeVersion = remoteConfig.getLong("version_code");
            isBanned = remoteConfig.getBoolean("isBanned");
            message = remoteConfig.getString("update_message");
            linkUpdate = remoteConfig.getString("link_update");
        } else {
            return;
        }
        long versionCode = AppInfo.getVersionCode(this);
        // The banned dialog cannot be dismissed by touching outside it. Both buttons finish the
        // activity without calling the callback, so the main screen is never opened.
        if (isBanned) {
            MaterialDialog.Builder builder = createDialogBuilder(R.string.title_info, R.string.title_upgrade, R.string.title_exit);
            builder.canceledOnTouchOutside(false);
            builder.content(message);
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    cleanUp();
                    finish();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    IntentUtils.openUrl(tubekidsSplashActivity.this, linkUpdate);
                    cleanUp();
                    finish();
                }
            });
            // Returning true for the Back key consumes it, which keeps the dialog up.
            builder.keyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            builder.show();
        } else if (codeVersion > versionCode) {
            // Reached only when the remote version_code is newer than the installed version code.
            long current = System.currentTimeMillis();
            long lastTime = AppPreferences.getLastUpdatePromptTime(this);
            // Ask about the update at most once every two days
            if (current - lastTime >= 2 * 24 * 60 * 60 * 1000) {
                // The prompt time is stored before the dialog shows. For the next 172 800 000 ms
                // (two days), launches go straight to onContinue.
                AppPreferences.setLastUpdatePromptTime(this, current);
            } else {
                if (callback != null) callback.onContinue();
                return;
            }
            MaterialDialog.Builder builder = createDialogBuilder(R.string.title_info, R.string.title_upgrade,
                    R.string.title_cancel);
            builder.content(message);
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    // Declining the update resumes the normal splash flow.
                    if (callback != null) callback.onContinue();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // The store page is built from this app's own package name, not from
                    // link_update.
                    String link = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
                    IntentUtils.openUrl(tubekidsSplashActivity.this, link);
                    cleanUp();
                    finish();
                }
            });
            builder.show();
        } else {
            if (callback != null) callback.onContinue();
        }
    }
}
