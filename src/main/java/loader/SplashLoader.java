package loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSdk;
import com.bytedance.sdk.openadsdk.PlaceholderAd;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import ads.AdPlayer;

/**
 * Splash ads (slot 0 or 1) in the given container. onFinalEnd(true) when one was shown and is over,
 * false when none could be shown.
 */
public final class SplashLoader {
    public static boolean adShown = false;
    public static boolean loadingAd = false;

    public static void show(int slot, Activity activity, ViewGroup container, IShowListener listener) {
        loadingAd = true;
        AdSdk.loadAd(AppStatusProcessor.getAppParam().splashAdId, new AdSdk.LoadListener<PlaceholderAd>() {
            @Override
            public void onLoad(PlaceholderAd ad) {
                loadingAd = false;
                AdPlayer.play(ad, activity, container, new IShowListener() {
                    private boolean shown = false;

                    @Override
                    public void onAdShow(String adPlatform) {
                        shown = true;
                        adShown = true;
                        listener.onAdShow(adPlatform);
                    }

                    @Override
                    public void onFinalEnd(boolean clickAd) {
                        listener.onFinalEnd(shown);
                    }
                }, null);
            }

            @Override
            public void onError(String msg) {
                loadingAd = false;
                listener.onFinalEnd(false);
            }
        });
    }
}
