package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSdk;
import com.bytedance.sdk.openadsdk.PlaceholderAd;
import com.meldelor.admodule.IShowListener;

/**
 * Shows an ad of the SDK and reports it to an IShowListener: onAdShow, then onFinalEnd(clicked).
 */
public final class AdPlayer {
    /** The ad network name given to onAdShow. */
    public static final String PLATFORM = "placeholder";

    public static void loadAndPlay(String codeId, Activity activity, ViewGroup container, IShowListener listener) {
        AdSdk.loadAd(codeId, new AdSdk.LoadListener<PlaceholderAd>() {
            @Override
            public void onLoad(PlaceholderAd ad) {
                play(ad, activity, container, listener, null);
            }

            @Override
            public void onError(String msg) {
                listener.onFinalEnd(false);
            }
        });
    }

    /**
     * onClose, if given, runs when the ad is over, before the listener hears of it.
     */
    public static void play(PlaceholderAd ad, Activity activity, ViewGroup container, IShowListener listener, Runnable onClose) {
        if (null == activity || activity.isDestroyed()) {
            if (null != onClose) {
                onClose.run();
            }
            listener.onFinalEnd(false);
            return;
        }
        ad.show(activity, container, new PlaceholderAd.InteractionListener() {
            private boolean clicked = false;

            @Override
            public void onAdShow() {
                listener.onAdShow(PLATFORM);
            }

            @Override
            public void onAdClicked() {
                clicked = true;
            }

            @Override
            public void onAdClose(boolean skipped) {
                if (null != onClose) {
                    onClose.run();
                }
                listener.onFinalEnd(clicked);
            }
        });
    }
}
