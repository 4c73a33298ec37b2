/*
 * Static flags that gate ad playback: useAdExp together with the message from its last change,
 * localAdExp, forbidSdkMode, which makes the splash flow skip SDK init, and adSdkReady, which
 * DataManager and the splash hot start check before showing. getHitFlag only forwards to
 * ControlManager.
 */
package com.meldelor.admodule;

import com.meldelor.admodule.control.manager.ControlManager;

/**
 * The ad decision flags: set by ControlManager and SplashScreenManager.initSdk, read by the Out*Api.
 */
public class GmAdManager {
    private static boolean useAdExp = false;
    private static String lastMsg = "";
    // Only ever set false, so it starts true.
    private static boolean localAdExp = true;
    private static boolean forbidSdkMode = false;
    private static boolean adSdkReady = false;

    public static boolean isUseAdExp() {
        return useAdExp;
    }

    /**
     * The message is stored with every change, so getLastMsg gives the reason for the current
     * state.
     */
    public static void setUseAdExp(boolean open, String msg) {
        useAdExp = open;
        lastMsg = msg;
    }

    public static String getLastMsg() {
        return lastMsg;
    }

    public static boolean isLocalAdExp() {
        return localAdExp;
    }

    public static void setLocalAdExp(boolean open) {
        localAdExp = open;
    }

    public static boolean isForbidSdkMode() {
        return forbidSdkMode;
    }

    public static void setForbidSdkMode(boolean forbid) {
        forbidSdkMode = forbid;
    }

    public static boolean isAdSdkReady() {
        return adSdkReady;
    }

    public static void setAdSdkReady(boolean ready) {
        adSdkReady = ready;
    }

    public static boolean getHitFlag() {
        return ControlManager.getHitFlag();
    }
}
