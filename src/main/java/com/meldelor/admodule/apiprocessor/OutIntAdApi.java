package com.meldelor.admodule.apiprocessor;

import android.app.Activity;
import android.os.CountDownTimer;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import app.device.DeviceUtils;

import ads.InterstitialAdHelper;

import java.util.Random;

/**
 * Shows interstitial ads, rotating through slots 0 to 2 held in the static adIndex and reporting
 * each show as "ad_show_int_1" to "ad_show_int_3" by slot. Every show method cancels the pending
 * timer and calls triggerQueryAdjust. It then checks the channel, isUseAdExp, SDK readiness and
 * InterstitialAdHelper.canShow. The single methods show one ad. The two methods show a second ad
 * only when the first ended with a click. A click on the last ad starts a countdown that later
 * shows another single ad, and the next slot is preloaded.
 */
public class OutIntAdApi {
    /**
     * -1 means no ad has been shown yet. The first show picks a random slot from 0 to 2, and each
     * later show steps by one modulo 3. For example, a random 2 is followed by 0, 1, 2. Shared by
     * every method here, including the nested second ad.
     */
    public static int adIndex = -1;
    /**
     * The one pending countdown. startAdTimer creates a timer only while this is null, and
     * cancelAdTimer stops it and sets it back to null.
     */
    public static CountDownTimer timer;

    /**
     * Pre-increments without wrapping, so 2 becomes 3; callers apply % 3 themselves.
     */
    public static int nextAdIndex() {
        return ++adIndex;
    }

    public static void cancelAdTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public static void clearFlag() {
        // Resets the helper's loading and showing flags directly.
        InterstitialAdHelper.loadingFlag = false;
        InterstitialAdHelper.showingFlag = false;
    }

    public static void showSingleIntAd(final Activity activity, final String placement) {
        // A missing or destroyed activity returns before the timer is touched and without any
        // callback.
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        // Cancelled before the other checks, so even a skipped show drops a pending timer ad; only
        // a clicked ad starts a new one.
        cancelAdTimer();
        ControlManager.triggerQueryAdjust();
        if (DeviceUtils.isTargetChannel()
                || !GmAdManager.isUseAdExp()
                || !GmAdManager.isAdSdkReady()) {
            return; // 不显示广告
        }
        if (!InterstitialAdHelper.canShow()) {
            return;
        }
        // rotate among the three interstitial slots, starting at a random one
        if (adIndex == -1) {
            adIndex = new Random().nextInt(3);
        } else {
            adIndex += 1;
            adIndex = adIndex % 3;
        }
        // The callbacks read the static adIndex when they fire, not a copy of the slot chosen
        // here, unlike the two-ad methods, which capture it.
        InterstitialAdHelper.show(adIndex, activity, new IShowListener() {
            @Override
            public void onFinalEnd(boolean clickAd) {
                // Only a click starts the countdown for a later timer ad.
                if (clickAd) {
                    startAdTimer();
                }
                // Preloads the next slot, which the next show moves to, for example 1 → 2.
                InterstitialAdHelper.preload((adIndex + 1) % 3, activity);
            }

            @Override
            public void onAdShow(String adPlatform) {
                // Slots 0 and 1 map to int_1 and int_2; any other value, normally 2, reports
                // int_3.
                if (adIndex == 0) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_1", info);
                } else if (adIndex == 1) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_2", info);
                } else {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_3", info);
                }
            }
        });
    }

    /**
     * Shows one interstitial and, if it ends with a click, a second one from the next slot.
     * Without a click it returns with no timer and no preload.
     */
    public static void showTwoIntAd(final Activity activity, final String placement) {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        cancelAdTimer();
        ControlManager.triggerQueryAdjust();
        if (DeviceUtils.isTargetChannel()
                || !GmAdManager.isUseAdExp()
                || !GmAdManager.isAdSdkReady()) {
            return; // 不显示广告
        }
        if (!InterstitialAdHelper.canShow()) {
            return;
        }
        if (adIndex == -1) {
            adIndex = new Random().nextInt(3);
        } else {
            adIndex += 1;
            adIndex = adIndex % 3;
        }
        // Captured so the first ad reports the slot it was shown in, even after the click moves
        // adIndex on.
        final int index = adIndex;
        InterstitialAdHelper.show(index, activity, new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                if (index == 0) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_1", info);
                } else if (index == 1) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_2", info);
                } else {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_3", info);
                }
            }

            @Override
            public void onFinalEnd(boolean clickAd) {
                // An unclicked first ad ends the sequence here, so this path neither preloads nor
                // starts the timer.
                if (!clickAd) {
                    return;
                }
                // nextAdIndex raises adIndex and % 3 wraps it: slot 2 becomes 3, then 0. Writing
                // it back keeps adIndex within 0 to 2 for later calls.
                final int nextIndex = nextAdIndex() % 3;
                adIndex = nextIndex;
                // The second ad is requested straight from InterstitialAdHelper; the channel, SDK
                // and canShow checks are not run again.
                InterstitialAdHelper.show(nextIndex, activity, new IShowListener() {
                    @Override
                    public void onAdShow(String adPlatform) {
                        if (nextIndex == 0) {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_1", info);
                        } else if (nextIndex == 1) {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_2", info);
                        } else {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_3", info);
                        }
                    }

                    @Override
                    public void onFinalEnd(boolean clickAd) {
                        // A click on the second ad starts the timer; a click on the first only
                        // leads to this second ad.
                        if (clickAd) {
                            startAdTimer();
                        }
                        // For example, a second ad in slot 0 preloads slot 1.
                        InterstitialAdHelper.preload((adIndex + 1) % 3, activity);
                    }
                });
            }
        });
    }

    /**
     * Reads the interval in seconds: 30 gives a 30,000 ms countdown with one-second ticks that do
     * nothing. An interval of 0 or below, or a timer already set, leaves things unchanged.
     */
    public static void startAdTimer() {
        long interval = ControlManager.getTimerInterval();
        if (interval > 0 && null == timer) {
            timer = new CountDownTimer(interval * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The timer field is not cleared when the countdown finishes. showSingleIntAd
                    // clears it through cancelAdTimer, but only after its activity check passes.
                    // Until then, startAdTimer creates no new countdown.
                    if (AppStatusProcessor.canPopTimerAd()) {
                        showSingleIntAd(AppStatusProcessor.getTopActivity(),"timerAd");
                    }
                }
            }.start();
        }
    }

    /**
     * Like the two-argument showSingleIntAd, but each skip calls onFinalEnd(false) so the caller
     * can go on. The exception is a missing or destroyed activity, which returns with no callback.
     */
    public static void showSingleIntAd(final Activity activity, final String placement, final IShowListener listener) {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        cancelAdTimer();
        ControlManager.triggerQueryAdjust();
        if (DeviceUtils.isTargetChannel()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!GmAdManager.isUseAdExp()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!GmAdManager.isAdSdkReady()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!InterstitialAdHelper.canShow()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        // Same rotation as the other show methods; the listener below again reads adIndex when it
        // fires.
        if (adIndex == -1) {
            adIndex = new Random().nextInt(3);
        } else {
            adIndex += 1;
            adIndex = adIndex % 3;
        }
        InterstitialAdHelper.show(adIndex, activity, new IShowListener() {
            @Override
            public void onFinalEnd(boolean clickAd) {
                // The caller hears the end before the timer is started and the next slot is
                // preloaded.
                if (listener != null) {
                    listener.onFinalEnd(clickAd);
                }
                if (clickAd) {
                    startAdTimer();
                }
                InterstitialAdHelper.preload((adIndex + 1) % 3, activity);
            }

            @Override
            public void onAdShow(String adPlatform) {
                if (adIndex == 0) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_1", info);
                } else if (adIndex == 1) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_2", info);
                } else {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_3", info);
                }
            }
        });
    }

    /**
     * Two-ad sequence with a caller listener, which gets exactly one onFinalEnd once the activity
     * check passes. A skip or an unclicked first ad gives false; otherwise the result is the
     * second ad's click state.
     */
    public static void showTwoIntAd(final Activity activity, final String placement, final IShowListener listener) {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        cancelAdTimer();
        ControlManager.triggerQueryAdjust();
        if (DeviceUtils.isTargetChannel()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!GmAdManager.isUseAdExp()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!GmAdManager.isAdSdkReady()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (!InterstitialAdHelper.canShow()) {
            if (listener != null) {
                listener.onFinalEnd(false);
            }
            return;
        }
        if (adIndex == -1) {
            adIndex = new Random().nextInt(3);
        } else {
            adIndex += 1;
            adIndex = adIndex % 3;
        }
        // Kept so the first ad's report is not changed when the click moves adIndex on.
        final int index = adIndex;
        InterstitialAdHelper.show(index, activity, new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                if (index == 0) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_1", info);
                } else if (index == 1) {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_2", info);
                } else {
                    AdReportInfo info = new AdReportInfo(adPlatform, placement);
                    ControlManager.reportAdLog("ad_show_int_3", info);
                }
            }

            @Override
            public void onFinalEnd(boolean clickAd) {
                // The caller is told false and nothing is preloaded or timed.
                if (!clickAd) {
                    if (listener != null) {
                        listener.onFinalEnd(false);
                    }
                    return;
                }
                // Wraps as in showTwoIntAd: slot 1 moves to 2, slot 2 moves to 0.
                final int nextIndex = nextAdIndex() % 3;
                adIndex = nextIndex;
                InterstitialAdHelper.show(nextIndex, activity, new IShowListener() {
                    @Override
                    public void onAdShow(String adPlatform) {
                        if (nextIndex == 0) {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_1", info);
                        } else if (nextIndex == 1) {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_2", info);
                        } else {
                            AdReportInfo info = new AdReportInfo(adPlatform, placement);
                            ControlManager.reportAdLog("ad_show_int_3", info);
                        }
                    }

                    @Override
                    public void onFinalEnd(boolean clickAd) {
                        // The caller is told before the timer and the preload, as in
                        // showSingleIntAd.
                        if (listener != null) {
                            listener.onFinalEnd(clickAd);
                        }
                        if (clickAd) {
                            startAdTimer();
                        }
                        InterstitialAdHelper.preload((adIndex + 1) % 3, activity);
                    }
                });
            }
        });
    }

}
