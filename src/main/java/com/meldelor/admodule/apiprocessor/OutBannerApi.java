package com.meldelor.admodule.apiprocessor;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.activity.DataManager;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;

import app.device.DeviceUtils;

import ads.BannerAdHelper;

/**
 * Shows banner ads in a caller's frame. Both overloads call triggerQueryAdjust and give up when
 * the ad SDK is not ready. Each hands BannerAdHelper a listener that sets the shared bannerShown
 * flag and reports "ad_show_banner" with the placement. On the target channel, no banner is
 * requested while bannerShown is true. The three-argument form also needs a positive DataManager
 * count for the placement; the four-argument form skips that check and forwards show and end
 * events to the caller's listener.
 */
public class OutBannerApi {
    /**
     * Set on a banner show and never cleared in this class; being static, it carries across
     * activities and both overloads.
     */
    public static boolean bannerShown = false;

    public static void showBannerAd(final Activity activity, FrameLayout bannerFrame, final String placement) {
        int num = DataManager.getNumByName(placement);
        // A count of 0 or below returns at once, before triggerQueryAdjust is called.
        if (num <= 0) {
            return;
        }
        ControlManager.triggerQueryAdjust();
        if (!GmAdManager.isAdSdkReady()) {
            return;
        }
        IShowListener listener = new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                bannerShown = true;
                AdReportInfo info = new AdReportInfo(adPlatform, placement);
                ControlManager.reportAdLog("ad_show_banner", info);
            }
        };
        // Checked after the listener is built but before any request, so a suppressed banner
        // reports nothing.
        if (DeviceUtils.isTargetChannel() && bannerShown) {
            return;
        }
        BannerAdHelper.show(activity, bannerFrame, listener);
    }

    public static void showBannerAd(final Activity activity, FrameLayout bannerFrame, final String placement, IShowListener adListener) {
        ControlManager.triggerQueryAdjust();
        if (!GmAdManager.isAdSdkReady()) {
            return;
        }
        // Here the channel check comes before the listener is built; the effect is the same as in
        // the other overload.
        if (DeviceUtils.isTargetChannel() && bannerShown) {
            return;
        }
        IShowListener listener = new IShowListener() {
            @Override
            public void onAdShow(String adPlatform) {
                // The caller hears of the show before bannerShown is set and the report is sent.
                if (adListener != null) {
                    adListener.onAdShow(adPlatform);
                }
                bannerShown = true;
                AdReportInfo info = new AdReportInfo(adPlatform, placement);
                ControlManager.reportAdLog("ad_show_banner", info);
            }

            @Override
            public void onFinalEnd(boolean clickAd) {
                if (adListener != null) {
                    adListener.onFinalEnd(clickAd);
                }
            }
        };
        BannerAdHelper.show(activity, bannerFrame, listener);
    }
}
