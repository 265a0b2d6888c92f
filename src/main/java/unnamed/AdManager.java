package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The app's ads: a banner put into a layout and full-screen ads, each after the ad service has
 * been initialized. The ids are the ad units of this app.
 */
public abstract class AdManager {
    protected final Context context;
    protected final String bannerId;
    protected final String interstitialId;
    protected final String testDeviceId;
    protected String appId;

    public interface InitListener {
        void onInitialized(boolean success);
    }

    public AdManager(Context context, String bannerId, String interstitialId, String testDeviceId) {
        this.context = context;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.testDeviceId = testDeviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Starts the ad service and reports whether it is ready. */
    public abstract void initialize(InitListener listener);

    /** Requests a banner into the layout. */
    public abstract void showBanner(ViewGroup layout);

    /** Shows a full-screen ad, with nothing waiting on it. */
    public abstract void showInterstitial();

    /** Shows a full-screen ad; after runs once it is closed (or when none could be shown). */
    public abstract void showAd(Runnable after);
}
