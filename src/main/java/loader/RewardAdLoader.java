package loader;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import ads.AdPlayer;

/**
 * Reward video ads: rewardAd is the loaded ad waiting to be shown. onFinalEnd(true) after a video
 * that played to its end.
 */
public final class RewardAdLoader {
    public static boolean showingAd = false;
    public static boolean loadingAd = false;
    public static TTRewardVideoAd rewardAd;

    public static boolean isUnavailable(Activity activity) {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * preload keeps the ad for a later show; otherwise it is shown to the listener once loaded.
     */
    public static void load(Activity activity, IShowListener listener, boolean preload) {
        loadingAd = true;
        AdSdk.loadRewardVideoAd(AppStatusProcessor.getAppParam().rewardAdId, new AdSdk.LoadListener<TTRewardVideoAd>() {
            @Override
            public void onLoad(TTRewardVideoAd ad) {
                loadingAd = false;
                rewardAd = ad;
                if (!preload) {
                    show(activity, listener);
                }
            }

            @Override
            public void onError(String msg) {
                loadingAd = false;
                if (!preload) {
                    listener.onFinalEnd(false);
                }
            }
        });
    }

    public static void show(Activity activity, IShowListener listener) {
        TTRewardVideoAd ad = rewardAd;
        if (null == ad || !ad.getMediationManager().isReady()) {
            load(activity, listener, false);
            return;
        }
        if (isUnavailable(activity)) {
            listener.onFinalEnd(false);
            return;
        }
        rewardAd = null;
        showingAd = true;
        ad.show(activity, null, new TTRewardVideoAd.RewardListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow(AdPlayer.PLATFORM);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extra) {
                listener.onAdReward(rewardVerify, rewardType, extra);
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }

            @Override
            public void onAdClose(boolean skipped) {
                showingAd = false;
                listener.onFinalEnd(!skipped);
            }
        });
    }
}
