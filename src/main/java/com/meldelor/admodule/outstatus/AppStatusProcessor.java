/*
 * Keeps process-wide static state for the ad module. init stores the parameters and channel and
 * registers lifecycle callbacks. These callbacks count started activities, track the resumed one,
 * and call SplashScreenManager.hotStart when the app returns from the background. canPopTimerAd
 * combines that state with the interstitial, reward and splash flags. The policy dialog writes the
 * privacy flags, and other code reads them through the getters. All fields are static and
 * unsynchronized; Android delivers lifecycle callbacks on the main thread.
 */
package com.meldelor.admodule.outstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meldelor.admodule.activity.SplashScreenManager;
import com.meldelor.admodule.apiprocessor.OutSplashAdApi;
import com.meldelor.admodule.apiprocessor.listener.IStartProgress;
import com.meldelor.admodule.control.manager.ControlManager;

import ads.InterstitialAdHelper;
import loader.RewardAdLoader;

/**
 * App state for the ad module: parameters and channel from the Application, the top activity and
 * foreground state from the activity lifecycle, and the policy dialog's reading flags.
 */
public class AppStatusProcessor {
    /**
     * init replaces this; until then it is a default AppParam with empty ids.
     */
    private static AppParam appParam = new AppParam();
    private static String channel = "";
    private static boolean debug = false;
    private static Activity topActivity;
    /**
     * Counts activities that have started and not yet stopped; zero means no activity of the app
     * is visible.
     */
    private static int startedCount = 0;
    private static boolean backgrounded = false;
    private static boolean privacyOpened = false;
    private static boolean privacyScrollBottom = false;

    /**
     * Must run before the first activity starts, or a stop with no counted start drives
     * startedCount below zero. Each further call registers another set of callbacks, so every
     * start and stop would be counted twice.
     */
    public static void init(Application app, AppParam param, String channel) {
        appParam = param;
        AppStatusProcessor.channel = channel;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Back from the background (not a rotation): the hot start.
                if (startedCount++ == 0 && backgrounded) {
                    // Cleared here, so the next hot start needs another trip to the background.
                    backgrounded = false;
                    SplashScreenManager.hotStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: opening B from A starts B (count 2) before A stops (count 1), so only
                // leaving the last visible activity sets backgrounded. A rotation also reaches
                // zero, but isChangingConfigurations excludes it.
                if (--startedCount == 0 && !activity.isChangingConfigurations()) {
                    backgrounded = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only if the destroyed activity is the recorded one, since
                // another activity may already have resumed and replaced it.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static AppParam getAppParam() {
        return appParam;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    /**
     * The timed interstitial may pop while the app is in front and no other ad or splash is up.
     */
    public static boolean canPopTimerAd() {
        // All five conditions must hold: an activity has started, a top activity is recorded, no
        // interstitial or reward ad is showing, and the splash ad flow has finished loading.
        return startedCount > 0 && topActivity != null && !InterstitialAdHelper.showingFlag
                && !RewardAdLoader.showingAd && OutSplashAdApi.getInstance().isLoadEnd();
    }

    public static boolean isGetAppServerConfig() {
        return ControlManager.isGetPreConfig();
    }

    /**
     * Runs on every frame of the splash progress; the splash ad flow tolerates the repeats.
     */
    public static void statusLoadingProgressCheck(Activity activity, ViewGroup container, IStartProgress progress) {
        OutSplashAdApi.getInstance().checkSplashAd(activity, container, progress);
    }

    public static boolean isPrivacyOpened() {
        return privacyOpened;
    }

    public static void setPrivacyOpened(boolean opened) {
        privacyOpened = opened;
    }

    public static boolean isPrivacyScrollBottom() {
        return privacyScrollBottom;
    }

    public static void setPrivacyScrollBottom(boolean bottom) {
        privacyScrollBottom = bottom;
    }
}
