/*
 * Keeps up to three interstitial ads loaded ahead of time, one per slot index, and shows them over
 * the activity through AdPlayer. preload fills an empty slot without showing it, while show takes
 * the slot's ad out and plays it, or loads one and plays it as soon as it arrives. Two static
 * flags are shared: loadingFlag stops a preload while a load is in flight, and showingFlag is
 * cleared by AdPlayer's close hook, so canShow is false during either.
 */
package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSdk;
import com.bytedance.sdk.openadsdk.PlaceholderAd;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

/**
 * Interstitial ads in three slots, each preloaded ahead of its show; shown over the activity.
 */
public final class InterstitialAdHelper {
    public static boolean loadingFlag = false;
    public static boolean showingFlag = false;
    /**
     * Indexed by slot, so slot must be 0, 1 or 2 or the array access throws.
     */
    private static final PlaceholderAd[] slots = new PlaceholderAd[3];

    public static boolean canShow() {
        return !loadingFlag && !showingFlag;
    }

    public static void preload(int slot, Activity activity) {
        if (!loadingFlag && null == slots[slot]) {
            load(slot, activity, null);
        }
    }

    public static void show(int slot, Activity activity, IShowListener listener) {
        PlaceholderAd ad = slots[slot];
        // Cleared before playing so the same ad object is never shown twice; the slot stays empty
        // until a later preload.
        slots[slot] = null;
        if (null == ad) {
            load(slot, activity, listener);
        } else {
            play(ad, activity, listener);
        }
    }

    /**
     * Without a listener the ad is kept in its slot, else it is shown at once.
     */
    private static void load(int slot, Activity activity, IShowListener listener) {
        loadingFlag = true;
        AdSdk.loadAd(AppStatusProcessor.getAppParam().interstitialAdId, new AdSdk.LoadListener<PlaceholderAd>() {
            @Override
            public void onLoad(PlaceholderAd ad) {
                loadingFlag = false;
                if (null == listener) {
                    slots[slot] = ad;
                } else {
                    play(ad, activity, listener);
                }
            }

            @Override
            public void onError(String msg) {
                loadingFlag = false;
                if (null != listener) {
                    listener.onFinalEnd(false);
                }
            }
        });
    }

    private static void play(PlaceholderAd ad, Activity activity, IShowListener listener) {
        // AdPlayer.play runs the reset runnable on close and also when the activity is dead.
        showingFlag = true;
        AdPlayer.play(ad, activity, null, listener, () -> showingFlag = false);
    }
}
