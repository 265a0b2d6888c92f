/*
 * Abstract base activity for the app's screens. onCreate runs configureWindow before
 * super.onCreate, inflates the subclass layout, and binds views with ButterKnife inside
 * setContentView. It then reads the AppConfig singleton and runs initViews followed by initAds.
 * Pause tracking makes onResumeFromPause fire only on resumes that follow a pause. A rate dialog
 * is shown behind preference and config checks, and its reference is kept so it can be dismissed
 * later. setupDivider picks a RecyclerView layout from a mode number.
 */
package com.cyrara.onyoutube;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.AdManager;
import unnamed.AdMobAdManager;
import unnamed.AdsStatus;
import unnamed.AppConfig;
import unnamed.AppContract;
import unnamed.IntentUtils;
import unnamed.AppPreferences;

public abstract class tubekidsFragmentActivity extends com.cyrara.onyoutube.libs.activity.tubekidsFragmentActivity implements AppContract {
    /**
     * Null until onCreate assigns it; showRateDialog and refreshAds dereference it, so they need
     * onCreate to have run.
     */
    public AppConfig adConfig;
    /**
     * Set in onPause and cleared in onResume; the first resume after creation sees false and skips
     * the hook.
     */
    public boolean wasPaused;
    /**
     * Replaced on each setContentView call, so only the binding from the last call is unbound in
     * onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Set when the dialog is shown and cleared by dismissRateDialog, which makes repeated dismiss
     * calls no-ops.
     */
    private MaterialDialog rateDialog;
    /**
     * Filled by the generated ViewBinding from R.id.layout_bg when ButterKnife binds the activity.
     */
    RelativeLayout mLayoutBg;

    /**
     * Exceptions from dismiss are printed and swallowed; in that case the field is left non-null
     * because the reset comes after dismiss.
     */
    private void dismissRateDialog() {
        try {
            if (this.rateDialog != null) {
                this.rateDialog.dismiss();
                this.rateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutResId();

    protected void configureWindow() {
        applyWindowStyle(true);
    }

    /**
     * The banner is shown at once and again after a successful initialization. The interstitial
     * waits for ads to be initialized, via the callback when they are not yet; a failed
     * initialization shows nothing more.
     */
    public void initAds() {
        setBackgroundVisible();
        setupAds();
        showBannerAd();
        if (!AdsStatus.isInitialized(this)) {
            initializeAds(success -> {
                if (success) {
                    showBannerAd();
                    showInterstitial();
                }
            });
        } else {
            showInterstitial();
        }
    }

    public void logEvent(String event, String value) {
    }

    /**
     * Empty hook for subclasses, called from onResume only after an intervening onPause.
     */
    public void onResumeFromPause() {
    }

    /**
     * Does nothing while adManager is null.
     */
    public void showInterstitial() {
        if (adManager != null) {
            adManager.showInterstitial();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.wasPaused) {
            this.wasPaused = false;
            onResumeFromPause();
        }
    }

    public void showBannerAd() {
        setupBanner(R.id.layout_ads, true);
    }

    public boolean showRateDialog() {
        // Shows only when the user has not rated, rating is enabled, and the open count is at
        // least 2. For example, count 1 returns false, while count 2 with the other checks passing
        // builds and shows the dialog and returns true.
        if (AppPreferences.isRated(this) || !this.adConfig.isRateEnabled() || AppPreferences.getOpenCount(this) < 2) {
            return false;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
        builder.customView(dialogView, true);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        // Every button marks the app as rated, so the dialog is never offered again; only the good
        // button also opens the store page.
        dialogView.findViewById(R.id.btn_bad).setOnClickListener(view -> {
            AppPreferences.setRated(tubekidsFragmentActivity.this, true);
            dismissRateDialog();
        });
        dialogView.findViewById(R.id.btn_normal).setOnClickListener(view -> {
            AppPreferences.setRated(tubekidsFragmentActivity.this, true);
            dismissRateDialog();
        });
        dialogView.findViewById(R.id.btn_good).setOnClickListener(view -> {
            dismissRateDialog();
            AppPreferences.setRated(tubekidsFragmentActivity.this, true);
            // %1$s is replaced with this app's package name, so the link points at this app's own
            // listing.
            IntentUtils.openUrl(tubekidsFragmentActivity.this, String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName()));
        });
        // Swallow the back key so the dialog can only be closed with its buttons
        builder.keyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        this.rateDialog = builder.build();
        this.rateDialog.show();
        return true;
    }

    public void setBackgroundVisible() {
        applyBackground(this.mLayoutBg, true);
    }

    @Override
    public AdManager createAds() {
        // The banner, interstitial and app IDs all come from string resources.
        AdMobAdManager adMobAdManager = new AdMobAdManager(this, getString(R.string.admob_banner_id), getString(R.string.admob_interstitial_id), "TEST_DEVICE_ID_PLACEHOLDER");
        adMobAdManager.setAppId(getString(R.string.admob_app_id));
        return adMobAdManager;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate and setContentView, so its window setup happens before any
        // content exists.
        configureWindow();
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        this.adConfig = AppConfig.getInstance();
        // Runs after setContentView, so ButterKnife-bound fields such as mLayoutBg are already
        // set.
        initViews();
        initAds();
    }

    @Override
    protected void onDestroy() {
        // A rate dialog still showing would leak its window with this activity.
        dismissRateDialog();
        super.onDestroy();
        // The unbinder is null if setContentView was never called.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow inflation, because required views like layout_bg are looked up and
        // missing ones make the bind fail.
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    public void refreshAds() {
        super.refreshAds();
        // The config is told about the refresh only after the superclass refresh has finished.
        this.adConfig.onAdsRefreshed();
    }

    /**
     * Mode 4 gives a two-column grid with both dividers, 5 a single-column grid, 2 a two-column
     * grid without dividers, and anything else a list. With dialog_margin at 16px, modes 4 and 2
     * pad 8 on left, top and right and 0 at the bottom, while mode 5 pads only the top with 8. Any
     * exception is printed and the RecyclerView is left as far as it got.
     */
    public void setupDivider(int i, RecyclerView recyclerView) {
        try {
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
            Drawable horizontalDivider = loadDrawable(R.drawable.alpha_divider_hori);
            Drawable verticalDivider = loadDrawable(R.drawable.alpha_divider_verti);
            if (i == 2 || i == 5 || i == 4) {
                if (i == 4) {
                    setupGridWithDividers(recyclerView, 2, verticalDivider, horizontalDivider);
                    recyclerView.setPadding(dimensionPixelOffset / 2, dimensionPixelOffset / 2, dimensionPixelOffset / 2, 0);
                    return;
                } else if (i == 5) {
                    setupGrid(recyclerView, 1);
                    recyclerView.setPadding(0, dimensionPixelOffset / 2, 0, 0);
                    return;
                } else {
                    setupGrid(recyclerView, 2);
                    recyclerView.setPadding(dimensionPixelOffset / 2, dimensionPixelOffset / 2, dimensionPixelOffset / 2, 0);
                    return;
                }
            } else {
                setupList(recyclerView);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
