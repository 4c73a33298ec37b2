/*
 * Holds the placement configs from the risk result and plays the ad that a placement names.
 * processName looks up the placement's AdItem, reads its count and picks an entry point from its
 * type. Interstitial and reward ads go through the Out*Api with a Relay that turns the ad's end
 * into callback.onEnd. Splash passes the callback straight to OutSplashAdApi, and native, banner
 * or unknown types end at once. initData replaces the whole list, so a lookup sees either the old
 * config or the new one.
 */
package com.meldelor.admodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.apiprocessor.OutBannerApi;
import com.meldelor.admodule.apiprocessor.OutIntAdApi;
import com.meldelor.admodule.apiprocessor.OutNativeApi;
import com.meldelor.admodule.apiprocessor.OutRewardAdApi;
import com.meldelor.admodule.apiprocessor.OutSplashAdApi;
import com.meldelor.admodule.apiprocessor.listener.IOutDataCallback;
import com.meldelor.admodule.apiprocessor.listener.IOutRewardCallback;
import com.meldelor.admodule.bean.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-placement ad config from the risk result, and playing the ad of a placement.
 */
public class DataManager {
    /**
     * Starts empty, so lookups made before any risk result find nothing and every placement ends
     * at once.
     */
    private static List<AdItem> items = new ArrayList<>();

    public static void initData(List<AdItem> config) {
        // Keeps the given list itself, not a copy; a null list makes later lookups throw.
        items = config;
    }

    public static AdItem findByName(String name) {
        // Linear scan where the first item with an equal name wins, so duplicate names shadow
        // later ones; a null name throws.
        for (AdItem item : items) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        return null;
    }

    public static int getNumByName(String name) {
        AdItem item = findByName(name);
        // A missing placement counts as 0; num is parsed as a decimal int, so "2" gives 2, and a
        // null or non-numeric num throws NumberFormatException.
        return null == item ? 0 : Integer.parseInt(item.getNum());
    }

    public static void processName(Activity activity, String name) {
        processName(activity, name, null);
    }

    /**
     * Plays the ad configured for the placement; callback.onEnd comes on every path.
     */
    public static void processName(Activity activity, String name, IOutDataCallback callback) {
        AdItem item = findByName(name);
        // Looks the placement up a second time; when item is null, num is 0 and the guard below
        // returns before item.type is read.
        int num = getNumByName(name);
        Relay relay = new Relay(callback);
        // The Out*Api give no end for a dead activity, so it ends here.
        if (null == activity || activity.isDestroyed() || num <= 0) {
            relay.onRewardEnd();
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // String.valueOf turns a null type into "null", which falls to default instead of throwing
        // in the switch.
        switch (String.valueOf(item.type)) {
            case "int":
            case "ints":
                // A count above 1 picks the paired entry point; num "1" picks the single one.
                if (num > 1) {
                    OutIntAdApi.showTwoIntAd(activity, name, relay);
                } else {
                    OutIntAdApi.showSingleIntAd(activity, name, relay);
                }
                break;
            case "reward":
                if (num > 1) {
                    OutRewardAdApi.showHomeRewardAd(activity, name, relay);
                } else {
                    OutRewardAdApi.showRewardAd(activity, name, relay);
                }
                break;
            case "splash":
                // The splash entry points do not check the ad flags themselves.
                if (!GmAdManager.isUseAdExp() || !GmAdManager.isAdSdkReady()) {
                    relay.onRewardEnd();
                } else if (num > 1) {
                    // The splash path gets the raw callback, not the Relay, so onEnd on this path
                    // depends on OutSplashAdApi.
                    OutSplashAdApi.getInstance().showDoubleSplash(activity, content, callback);
                } else {
                    OutSplashAdApi.getInstance().showSingleSplash(activity, content, callback);
                }
                break;
            case "native":
                // Native and banner ads stay on their own; the flow goes on at once.
                OutNativeApi.showNativeAd(activity, (FrameLayout) content, name);
                relay.onRewardEnd();
                break;
            case "banner":
                OutBannerApi.showBannerAd(activity, (FrameLayout) content, name);
                relay.onRewardEnd();
                break;
            default:
                relay.onRewardEnd();
        }
    }

    /**
     * Passes the end of an interstitial or reward ad and the reward events on to the callback.
     */
    private static final class Relay extends IShowListener implements IOutRewardCallback {
        /**
         * May be null; every forwarding method checks it, so a Relay works with no callback.
         */
        private final IOutDataCallback callback;

        Relay(IOutDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdShow(String adPlatform) {
        }

        @Override
        public void onFinalEnd(boolean clickAd) {
            // The click flag is dropped: the end of an interstitial and the end of a reward both
            // reach the callback as onEnd.
            onRewardEnd();
        }

        @Override
        public void onRewardEnd() {
            if (null != callback) {
                callback.onEnd();
            }
        }

        @Override
        public void onAdReward(boolean rewardVerify, int rewardType, Bundle extra) {
            if (null != callback) {
                callback.onAdReward(rewardVerify, rewardType, extra);
            }
        }

        @Override
        public void onSkippedVideo() {
            if (null != callback) {
                callback.onSkippedVideo();
            }
        }
    }
}
