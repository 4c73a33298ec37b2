package com.meldelor.admodule.apiprocessor;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.activity.DataManager;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

import app.device.DeviceUtils;

import ads.NativeAdHelper;

/**
 * Shows native ads in a caller's frame. Both overloads call triggerQueryAdjust and give up when
 * the ad SDK is not ready. Each hands NativeAdHelper a listener that sets nativeShown and reports
 * "ad_show_native" with the placement. The three-argument form also needs a positive DataManager
 * count, and skips repeat shows when the lowercased channel equals "gremore". The four-argument
 * form uses DeviceUtils.isTargetChannel for that check instead and forwards show and end events to
 * the caller's listener.
 */
public class OutNativeApi {
    /**
     * Static and set on every show; never cleared in this class.
     */
    public static boolean nativeShown = false;

    public static void showNativeAd(final Activity activity, FrameLayout nativeFrame, final String placement) {
        int num = DataManager.getNumByName(placement);
        if (num <= 0) {
            // A count of 0 or below returns before triggerQueryAdjust is called.
            return;
        }
        ControlManager.triggerQueryAdjust();
        if (!GmAdManager.isAdSdkReady()) {
            return;
        }
        IShowListener listener = new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                nativeShown = true;
                AdReportInfo info = new AdReportInfo(adPlatform, placement);
                ControlManager.reportAdLog("ad_show_native", info);
            }
        };
        // Lowercased so that any capitalisation of "gremore" matches; getChannel must not return
        // null here.
        String channel = AppStatusProcessor.getChannel().toLowerCase();
        if (channel.equals("gremore") && nativeShown) {
            return;
        }
        NativeAdHelper.show(activity, nativeFrame, listener);
    }

    public static void showNativeAd(Activity activity, FrameLayout nativeFrame, String placement, IShowListener adListener) {
        ControlManager.triggerQueryAdjust();
        if (!GmAdManager.isAdSdkReady()) {
            return;
        }
        // Checked before the listener is built, so a suppressed ad creates no listener and sends
        // no report.
        if (DeviceUtils.isTargetChannel() && nativeShown) {
            return;
        }
        IShowListener listener = new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                // The caller hears of the show before nativeShown is set and the report is sent.
                if (adListener != null) {
                    adListener.onAdShow(adPlatform);
                }
                nativeShown = true;
                AdReportInfo info = new AdReportInfo(adPlatform, placement);
                ControlManager.reportAdLog("ad_show_native", info);
            }

            @Override
            public void onFinalEnd(boolean clickAd) {
                if (adListener != null) {
                    adListener.onFinalEnd(clickAd);
                }
            }
        };
        NativeAdHelper.show(activity, nativeFrame, listener);
    }

}
