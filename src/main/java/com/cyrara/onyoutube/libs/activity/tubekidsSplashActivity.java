package com.cyrara.onyoutube.libs.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrara.onyoutube.R;

import unnamed.AdHost;
import unnamed.AdManager;

/**
 * The splash screen's frame: it sets the layout, asks for the permissions the app needs, then
 * lets the subclass fetch its data; it shows an ad (when one is wanted) before going on.
 */
public abstract class tubekidsSplashActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdManager adManager;

    public abstract int getLayoutId();

    /** The runtime permissions to ask for before fetching; null when none are needed. */
    public abstract String[] getPermissions();

    public abstract void fetchData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Fetches at once when every permission is granted, otherwise once the user has answered.
     */
    public void startSplash() {
        String[] permissions = getPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
                    return;
                }
            }
        }
        fetchData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            fetchData();
        }
    }

    /**
     * With show set (and a screen that makes ads), after runs once the ad is done; otherwise at
     * once.
     */
    public void showAdThen(boolean show, Runnable after) {
        if (show && this instanceof AdHost) {
            adManager = ((AdHost) this).createAdFactory();
            adManager.showAd(after);
        } else {
            after.run();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void showMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
    }

    /** Puts the app's background picture on layout, or takes it away. */
    public void setBackgroundLayout(RelativeLayout layout, boolean show) {
        if (layout != null) {
            if (show) {
                layout.setBackgroundResource(R.drawable.default_bg_app);
            } else {
                layout.setBackground(null);
            }
        }
    }

    /** Drops the pending steps and the ad before the screen closes. */
    public void cleanUp() {
        mainHandler.removeCallbacksAndMessages(null);
        adManager = null;
    }
}
