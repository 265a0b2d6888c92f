package com.cyrara.onyoutube.libs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrara.onyoutube.R;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdsStatus;
import unnamed.VideoPlayerHost;

/**
 * The frame of the app's screens: toolbar, fragments shown over a container and back from them,
 * list and grid set-up, progress, toasts, ads and the background.
 */
public abstract class tubekidsFragmentActivity extends AppCompatActivity {
    public AdManager adManager;
    /** The ad shown before a playlist or video opens; set once the ad service is initialized. */
    public AdManager interstitialAd;
    public ViewGroup adLayout;
    public Drawable upIndicator;
    public boolean isPaused;

    private boolean isMainScreen;
    private MaterialDialog progressDialog;
    /** Tags of the fragments shown over the container, the top one last. */
    private final ArrayList<String> fragmentTags = new ArrayList<>();

    public abstract AdManager createAds();

    /** Draws the status bar in the app's dark primary colour, or leaves the window as it is. */
    public void applyWindowStyle(boolean colored) {
        if (colored) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    public void initViews() {
        upIndicator = loadDrawable(R.drawable.ic_arrow_back_white_24dp);
    }

    public void setupAds() {
        adManager = createAds();
        if (AdsStatus.isInitialized(this)) {
            interstitialAd = adManager;
        }
    }

    public void initializeAds(AdManager.InitListener callback) {
        if (adManager == null) {
            callback.onInitialized(false);
            return;
        }
        adManager.initialize(success -> {
            if (success) {
                AdsStatus.setInitialized(true);
                interstitialAd = adManager;
            }
            callback.onInitialized(success);
        });
    }

    /** Requests a banner into the layout with this id, or hides that layout. */
    public void setupBanner(int layoutId, boolean show) {
        adLayout = findViewById(layoutId);
        if (adLayout != null) {
            if (show && adManager != null) {
                adLayout.setVisibility(ViewGroup.VISIBLE);
                adManager.showBanner(adLayout);
            } else {
                adLayout.setVisibility(ViewGroup.GONE);
            }
        }
    }

    public void refreshAds() {
        if (adManager != null && adLayout != null) {
            adManager.showBanner(adLayout);
        }
    }

    /** Puts the app's background picture on layout, or takes it away. */
    public void applyBackground(RelativeLayout layout, boolean show) {
        if (layout != null) {
            if (show) {
                layout.setBackgroundResource(R.drawable.default_bg_app);
            } else {
                layout.setBackground(null);
            }
        }
    }

    public Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    /** A grid of cols columns, with the vertical divider between columns and the horizontal one between rows. */
    public void setupGridWithDividers(RecyclerView recyclerView, int cols, Drawable vertical, Drawable horizontal) {
        setupGrid(recyclerView, cols);
        DividerItemDecoration columns = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        columns.setDrawable(vertical);
        recyclerView.addItemDecoration(columns);
        DividerItemDecoration rows = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rows.setDrawable(horizontal);
        recyclerView.addItemDecoration(rows);
    }

    public void setupGrid(RecyclerView recyclerView, int cols) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, cols));
    }

    public void setupList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
    }

    /** Mode 0 is a top screen (title, no up arrow); any other mode shows the up arrow. */
    public void setToolbarMode(int mode) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(mode != 0);
            if (mode != 0) {
                actionBar.setHomeAsUpIndicator(upIndicator);
            }
        }
    }

    public void setToolbarTitleRes(int titleRes) {
        setToolbarTitle(getString(titleRes));
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /** The tag of the fragment on top of the container, or null when none is shown. */
    public String getCurrentFragmentTag() {
        return fragmentTags.isEmpty() ? null : fragmentTags.get(fragmentTags.size() - 1);
    }

    /** Adds the fragment className into the container under tag; anim (0 for none) animates it in. */
    public void showFragment(String tag, int containerId, String className, int anim, Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anim != 0) {
            transaction.setCustomAnimations(anim, 0);
        }
        addFragment(transaction, tag, containerId, className, args);
    }

    /** Hides the fragment tagged tagUnder and adds the fragment className over it. */
    public void showFragmentOver(String tag, int containerId, String className, String tagUnder, Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment under = getSupportFragmentManager().findFragmentByTag(tagUnder);
        if (under != null) {
            transaction.hide(under);
        }
        addFragment(transaction, tag, containerId, className, args);
    }

    private void addFragment(FragmentTransaction transaction, String tag, int containerId, String className, Bundle args) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        transaction.add(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
        fragmentTags.add(tag);
    }

    /**
     * Removes the fragment on top of the container and shows the one under it. Returns false when
     * no fragment is shown there.
     */
    public boolean backFromDetail() {
        if (fragmentTags.isEmpty()) {
            return false;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment detail = manager.findFragmentByTag(fragmentTags.remove(fragmentTags.size() - 1));
        if (detail != null) {
            transaction.remove(detail);
        }
        String tagUnder = getCurrentFragmentTag();
        Fragment under = TextUtils.isEmpty(tagUnder) ? null : manager.findFragmentByTag(tagUnder);
        if (under != null) {
            transaction.show(under);
        }
        transaction.commitAllowingStateLoss();
        return true;
    }

    /** Called before the selected tab changes: the keyboard of the old tab goes away. */
    public void beforeTabChange() {
        hideKeyboard();
    }

    /** Called right before the player screen starts: nothing of this screen stays over it. */
    public void prepareOpenPlayer() {
        hideProgress();
        hideKeyboard();
    }

    private void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Screens handle the back key here first; true when they did. */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (this instanceof VideoPlayerHost) {
            if (((VideoPlayerHost) this).handleBackPress()) {
                return;
            }
        } else if (handleBackPressed()) {
            return;
        }
        if (isMainScreen) {
            // The main screen goes to the background instead of closing.
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setMainScreen(boolean mainScreen) {
        isMainScreen = mainScreen;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.info_loading)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
