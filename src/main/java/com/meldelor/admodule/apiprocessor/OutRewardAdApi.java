/*
 * Shows reward video ads through RewardAdLoader and passes their reward, skip and end events on to
 * an IOutRewardCallback. Both entry points run the same guards first. A null or destroyed activity
 * returns quietly, while the channel check, the ad-experience flag and SDK readiness each end
 * early by calling onRewardEnd. Otherwise the interstitial timer in OutIntAdApi is cancelled for
 * the show and restarted in onFinalEnd. onFinalEnd then starts a preload of the next reward ad
 * unless one is showing, loading or already ready. showHomeRewardAd starts a second show from the
 * first ad's end.
 */
package com.meldelor.admodule.apiprocessor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.apiprocessor.listener.IOutRewardCallback;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;

import app.device.DeviceUtils;

import loader.RewardAdLoader;

import java.lang.ref.WeakReference;

public class OutRewardAdApi {

    /**
     * 激励视频
     */
    public static void showRewardAd(final Activity activity, final String page, final IOutRewardCallback rewardCallback) {
        // A null or destroyed activity returns without calling rewardCallback, unlike the exits
        // below, so a caller waiting for onRewardEnd hears nothing in this case.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Runs on every call with a live activity, before any of the ad checks decide whether an
        // ad is shown.
        ControlManager.triggerQueryAdjust();

        // Each of the three guards below ends the request as if an ad had played, calling
        // onRewardEnd with no onAdReward before it.
        if (DeviceUtils.isTargetChannel()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        if (!GmAdManager.isUseAdExp()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        if (!GmAdManager.isAdSdkReady()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        // The toast appears only once every guard has passed, right before the show is requested.
        Toast.makeText(activity, "加载中，请稍后...", Toast.LENGTH_SHORT).show();

        // The interstitial timer is cancelled while the reward ad is up. onFinalEnd starts a new
        // one first, on every outcome, before the caller is told.
        OutIntAdApi.cancelAdTimer();

        RewardAdLoader.show(activity, new IShowListener() {
            @Override
            public void onFinalEnd(boolean b) {
                OutIntAdApi.startAdTimer();

                if (rewardCallback != null) {
                    rewardCallback.onRewardEnd();
                }

                //视频加载
                if (RewardAdLoader.isUnavailable(activity) || !GmAdManager.isUseAdExp()) {
                    return;
                }

                // The preload steps below stop when a show or load is already under way, or when
                // the cached ad's mediation manager reports ready, so each onFinalEnd starts at
                // most one load.
                if (RewardAdLoader.showingAd) {
                    return;
                }

                if (RewardAdLoader.loadingAd) {
                    return;
                }

                TTRewardVideoAd rewardAd = RewardAdLoader.rewardAd;
                if (rewardAd != null) {
                    MediationBaseManager mediationManager = rewardAd.getMediationManager();
                    if (mediationManager != null && mediationManager.isReady()) {
                        return;
                    }
                }

                if (!RewardAdLoader.isUnavailable(activity)) {
                    WeakReference<Activity> reference = new WeakReference<>(activity);
                }


                // No listener is passed, so nothing in this class learns whether this preload
                // succeeds.
                RewardAdLoader.load(activity, null, true);
            }

            @Override
            public void onAdReward(boolean rewardVerify, int rewardType, Bundle extra) {
                if (rewardCallback != null) {
                    // The reward flags and extras are handed on unchanged; the decision on
                    // granting a reward is left to rewardCallback.
                    rewardCallback.onAdReward(rewardVerify, rewardType, extra);
                }
            }

            @Override
            public void onAdShow(String adPlatform) {
                // Each show is logged with the caller's page; rewardCallback itself is not told
                // that the ad appeared.
                ControlManager.reportAdLog("ad_show_reward", new AdReportInfo(adPlatform, page));
            }

            @Override
            public void onSkippedVideo() {
                if (rewardCallback != null) {
                    rewardCallback.onSkippedVideo();
                }
            }
        });
    }

    /**
     * 首页激励视频
     */
    public static void showHomeRewardAd(final Activity activity, final String page, final IOutRewardCallback rewardCallback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Same guard sequence as showRewardAd, with the same early onRewardEnd on each failing
        // check.
        ControlManager.triggerQueryAdjust();

        if (DeviceUtils.isTargetChannel()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        if (!GmAdManager.isUseAdExp()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        if (!GmAdManager.isAdSdkReady()) {
            if (rewardCallback != null) {
                rewardCallback.onRewardEnd();
            }

            return;
        }

        Toast.makeText(activity, "加载中，请稍后...", Toast.LENGTH_SHORT).show();

        OutIntAdApi.cancelAdTimer();

        // Home variant: up to two ads play in a row. The outer listener overrides neither
        // onAdReward nor onSkippedVideo, so reward and skip events from the first ad do not reach
        // rewardCallback.
        RewardAdLoader.show(activity, new IShowListener() {
            @Override
            public void onFinalEnd(boolean b) {
                // The second show starts from the first ad's end whatever its boolean, so it runs
                // even if the first ad did not play; only this inner listener restarts the timer
                // and calls onRewardEnd.
                RewardAdLoader.show(activity, new IShowListener() {
                    @Override
                    public void onFinalEnd(boolean b) {
                        // The interstitial timer stays cancelled across both ads and restarts only
                        // here.
                        OutIntAdApi.startAdTimer();

                        if (rewardCallback != null) {
                            rewardCallback.onRewardEnd();
                        }

                        //视频加载
                        if (RewardAdLoader.isUnavailable(activity) || !GmAdManager.isUseAdExp()) {
                            return;
                        }

                        if (RewardAdLoader.showingAd) {
                            return;
                        }

                        if (RewardAdLoader.loadingAd) {
                            return;
                        }

                        TTRewardVideoAd rewardAd = RewardAdLoader.rewardAd;
                        if (rewardAd != null) {
                            MediationBaseManager mediationManager = rewardAd.getMediationManager();
                            if (mediationManager != null && mediationManager.isReady()) {
                                return;
                            }
                        }

                        if (!RewardAdLoader.isUnavailable(activity)) {
                            WeakReference<Activity> reference = new WeakReference<>(activity);
                        }


                        // Same preload as showRewardAd, reached only when no ready reward ad is
                        // cached.
                        RewardAdLoader.load(activity, null, true);
                    }

                    @Override
                    public void onAdReward(boolean rewardVerify, int rewardType, Bundle extra) {
                        if (rewardCallback != null) {
                            rewardCallback.onAdReward(rewardVerify, rewardType, extra);
                        }
                    }

                    @Override
                    public void onAdShow(String adPlatform) {
                        ControlManager.reportAdLog("ad_show_reward", new AdReportInfo(adPlatform, page));
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (rewardCallback != null) {
                            rewardCallback.onSkippedVideo();
                        }
                    }
                });
            }

            @Override
            public void onAdShow(String adPlatform) {
                // Both ads log the same event name with the same page, so the log does not tell
                // the first ad from the second.
                ControlManager.reportAdLog("ad_show_reward", new AdReportInfo(adPlatform, page));
            }
        });
    }
}
