/*
 * Drives splash ads for the loading page from a single shared instance whose flags link
 * checkSplashAd, resumeSplash and the polling done through isLoadEnd. checkSplashAd shows a first
 * splash from one of two SplashLoader slots chosen at random. When that ad ends with true it sets
 * pendingShow and calls resumeSplash, which shows the other slot unless the configured count is 1.
 * requested blocks a second checkSplashAd run until resetAdFlag clears it, and the IStartProgress
 * listener is paused while an ad is on screen and cancelled when the chain ends. showSingleSplash
 * and showDoubleSplash leave these flags alone and report only to an IOutDataCallback.
 */
package com.meldelor.admodule.apiprocessor;

import android.app.Activity;
import android.view.ViewGroup;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.apiprocessor.listener.IOutDataCallback;
import com.meldelor.admodule.apiprocessor.listener.IStartProgress;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.someutils.ThreadUtils;

import app.device.DeviceUtils;

import app.state.StateFlags;

import loader.SplashLoader;

import java.util.Random;

public class OutSplashAdApi {

    /**
     * Holder class gives lazy creation: the JVM builds instance the first time getInstance touches
     * Holder.
     */
    public static class Holder {
        public static final OutSplashAdApi instance = new OutSplashAdApi();
    }

    public static OutSplashAdApi getInstance() {
        return Holder.instance;
    }

    /**
     * True from the moment checkSplashAd starts a show until a chain end, setLoadEnd or
     * resetAdFlag clears it; isLoadEnd returns its negation.
     */
    public boolean loading = false;

    /**
     * Set when checkSplashAd starts its first show; only resetAdFlag clears it, so later calls
     * return early unless pendingShow is set.
     */
    public boolean requested = false;

    /**
     * Marks that a second splash is owed; set only after the first ad ends with true, and cleared
     * by resumeSplash before it shows or when it stops the chain.
     */
    public boolean pendingShow = false;

    /**
     * Replaced on every checkSplashAd call, and the callbacks read this field rather than the
     * parameter, so events from an earlier show reach the most recent listener.
     */
    public IStartProgress progressListener;

    /**
     * Slot of the first splash, 0 or 1; resumeSplash increments it to pick the other slot.
     */
    public int splashIndex = 0;

    public void checkSplashAd(final Activity activity, final ViewGroup container, final IStartProgress progressListener) {
        this.progressListener = progressListener;

        // With ads off and the final adjust open, progress is cancelled after a 100 ms delay on
        // ThreadUtils.handler and nothing else runs; with ads off but adjust closed, the checks
        // continue.
        if (!GmAdManager.isUseAdExp() && ControlManager.isFinalAdjustOpen()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (OutSplashAdApi.this.progressListener != null) {
                        OutSplashAdApi.this.progressListener.cancelLoadingProgress();
                    }
                }
            };

            ThreadUtils.handler.postDelayed(runnable, 100);

            return;
        }

        // Returns with the progress listener untouched; isLoadEnd reports true in this state.
        if (!GmAdManager.isAdSdkReady()) {
            return;
        }

        // Checked before requested so that a repeat call after the first splash ended goes on to
        // the second splash instead of being ignored.
        if (pendingShow) {
            resumeSplash(activity, container);
            return;
        }

        if (requested) {
            return;
        }

        if (!GmAdManager.isLocalAdExp()) {
            return;
        }

        // The activity is checked only after the flag checks, so a dead activity still clears
        // loading here.
        if (activity == null || activity.isDestroyed()) {
            loading = false;

            return;
        }

        // StateFlags.hotStarting selects the hot-start setting. A value of 0 means no splash at all.
        if (StateFlags.hotStarting) {
            // A count of 0 for the current start type ends the loading progress with no splash.
            if (ControlManager.getHotSplashCount() == 0) {
                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }

                return;
            }
        } else {
            if (ControlManager.getSplashCount() == 0) {
                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }

                return;
            }
        }

        // Both flags are set before SplashLoader.show, so a re-entrant checkSplashAd during the
        // show stops at the requested check.
        requested = true;

        loading = true;

        // nextInt(2) yields 0 or 1, one of the two splash slots.
        splashIndex = new Random().nextInt(2);

        SplashLoader.show(splashIndex, activity, container, new IShowListener() {
            @Override
            public void onFinalEnd(boolean finish) {
                // A false result ends the chain at once; a true one outside the target channel
                // leads on to the second splash.
                if (!finish) {
                    loading = false;

                    if (OutSplashAdApi.this.progressListener != null) {
                        OutSplashAdApi.this.progressListener.cancelLoadingProgress();
                    }
                } else if (!DeviceUtils.isTargetChannel()) {
                    // Must be set before resumeSplash, which returns early without pendingShow.
                    pendingShow = true;

                    if (OutSplashAdApi.this.progressListener != null) {
                        OutSplashAdApi.this.progressListener.resumeLoadingProgress();
                    }

                    resumeSplash(activity, container);
                } else {
                    loading = false;

                    if (OutSplashAdApi.this.progressListener != null) {
                        OutSplashAdApi.this.progressListener.cancelLoadingProgress();
                    }
                }
            }

            @Override
            public void onAdShow(String adPlatform) {
                if (OutSplashAdApi.this.progressListener != null) {
                    // The progress bar is held while the ad is visible and resumed or cancelled
                    // from onFinalEnd.
                    OutSplashAdApi.this.progressListener.pauseLoadingProgress();
                }

                ControlManager.reportAppLog("ad_show_splash_1");
                ControlManager.reportAdLog("ad_show_splash_1", new AdReportInfo(adPlatform, "page_loading"));
            }
        });
    }

    /**
     * Shows the second splash when pendingShow is set, reached from checkSplashAd directly or from
     * the first ad's end. A count of 1 for the current start type ends the chain after one splash;
     * for example a hot count of 2 goes on to show.
     */
    public final void resumeSplash(Activity activity, ViewGroup container) {
        if (activity == null || activity.isDestroyed()) {
            loading = false;

            return;
        }

        ControlManager.triggerQueryAdjust();

        if (!GmAdManager.isUseAdExp()) {
            // If an ad was already shown or the adjust is closed, this returns with loading and
            // pendingShow left as they are.
            if (!SplashLoader.adShown && ControlManager.isFinalAdjustOpen()) {
                loading = false;

                pendingShow = false;

                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }
            }

            return;
        }

        if (StateFlags.hotStarting) {
            if (ControlManager.getHotSplashCount() == 1) {
                loading = false;

                pendingShow = false;

                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }

                return;
            }
        } else {
            if (ControlManager.getSplashCount() == 1) {
                loading = false;

                pendingShow = false;

                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }

                return;
            }
        }

        // Guards against showing the second splash twice; the flag is cleared before the show so a
        // re-entry returns here.
        if (!pendingShow) {
            return;
        }

        pendingShow = false;

        // Picks the other slot: splashIndex 0 becomes 1 and gives slot 1, splashIndex 1 becomes 2
        // and gives slot 0.
        SplashLoader.show(++splashIndex % 2, activity, container, new IShowListener() {
            @Override
            public void onFinalEnd(boolean b) {
                // Any result of the second splash ends the chain and the loading progress.
                loading = false;

                if (progressListener != null) {
                    progressListener.cancelLoadingProgress();
                }
            }

            @Override
            public void onAdShow(String adPlatform) {
                if (progressListener != null) {
                    progressListener.pauseLoadingProgress();
                }

                ControlManager.reportAppLog("ad_show_splash_2");
                ControlManager.reportAdLog("ad_show_splash_2", new AdReportInfo(adPlatform, "page_loading"));
            }
        });
    }

    /**
     * Shows one splash from a random slot without touching the shared flags or progress listener;
     * onEnd runs on a dead activity or when the ad ends.
     */
    public void showSingleSplash(Activity activity, ViewGroup container, final IOutDataCallback dataCallback) {
        if (activity == null || activity.isDestroyed()) {
            if (dataCallback != null) {
                dataCallback.onEnd();
            }

            return;
        }

        SplashLoader.show(new Random().nextInt(2), activity, container, new IShowListener() {
            @Override
            public void onFinalEnd(boolean b) {
                if (dataCallback != null) {
                    dataCallback.onEnd();
                }
            }

            @Override
            public void onAdShow(String adPlatform) {
                ControlManager.reportAppLog("ad_show_splash_1");
                ControlManager.reportAdLog("ad_show_splash_1", new AdReportInfo(adPlatform, "page_loading"));
            }
        });
    }

    public void showDoubleSplash(Activity activity, ViewGroup container, final IOutDataCallback dataCallback) {
        // A dead activity ends at once, as in showSingleSplash.
        if (activity == null || activity.isDestroyed()) {
            if (dataCallback != null) {
                dataCallback.onEnd();
            }

            return;
        }

        // The second ad uses the other slot: position 1 gives (1 + 1) % 2 = 0, position 0 gives 1.
        final int splashPosition = new Random().nextInt(2);

        SplashLoader.show(splashPosition, activity, container, new IShowListener() {
            @Override
            public void onFinalEnd(boolean b) {
                // Starts whatever the first ad's result, and onEnd waits for this second ad to
                // end.
                SplashLoader.show((splashPosition + 1) % 2, activity, container, new IShowListener() {
                    @Override
                    public void onFinalEnd(boolean b) {
                        if (dataCallback != null) {
                            dataCallback.onEnd();
                        }
                    }

                    @Override
                    public void onAdShow(String adPlatform) {
                        ControlManager.reportAppLog("ad_show_splash_2");
                        ControlManager.reportAdLog("ad_show_splash_2", new AdReportInfo(adPlatform, "page_loading"));
                    }
                });
            }

            @Override
            public void onAdShow(String adPlatform) {
                ControlManager.reportAppLog("ad_show_splash_1");
                ControlManager.reportAdLog("ad_show_splash_1", new AdReportInfo(adPlatform, "page_loading"));
            }
        });
    }

    /**
     * Reports true when ads are off or the SDK is not ready, so the loading page does not wait on
     * a splash that cannot come; otherwise true once loading is cleared.
     */
    public boolean isLoadEnd() {
        if (!GmAdManager.isUseAdExp()) {
            return true;
        }

        if (!GmAdManager.isAdSdkReady()) {
            return true;
        }

        return !loading;
    }

    /**
     * Clears only loading; requested and pendingShow keep their values.
     */
    public void setLoadEnd() {
        loading = false;
    }

    /**
     * Clears requested so checkSplashAd can start a new chain, and resets the SplashLoader static
     * flags; pendingShow and the progress listener are left as they are.
     */
    public void resetAdFlag() {
        requested = false;

        loading = false;

        splashIndex = 0;

        SplashLoader.adShown = false;

        SplashLoader.loadingAd = false;
    }
}
