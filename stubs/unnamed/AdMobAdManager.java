package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the AdMob ad manager (the ads SDK is not served and ads are not rebuilt). It shows
 * no ad: initialization reports success, a banner request leaves the layout empty, and each
 * "after the ad" callback runs at once. It counts what was asked for, so the app's own counting
 * (every Nth playlist or video open, the splash open count) can be observed.
 */
public class AdMobAdManager extends AdManager {
    public static int adRequests;

    public AdMobAdManager(Context context, String bannerId, String interstitialId, String testDeviceId) {
        super(context, bannerId, interstitialId, testDeviceId);
    }

    @Override
    public void initialize(InitListener listener) {
        listener.onInitialized(true);
    }

    @Override
    public void showBanner(ViewGroup layout) {
        // No banner: the layout stays empty.
    }

    @Override
    public void showInterstitial() {
        // No full-screen ad.
    }

    @Override
    public void showAd(Runnable after) {
        adRequests++;
        after.run();
    }
}
