/*
 * Reports each interstitial show as "ad_show_int_1" with the ad platform and a null placement, and
 * ignores the end of the ad, clicked or not.
 */
package com.meldelor.admodule.apiprocessor;

import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;

class IntAd1Listener extends IShowListener {
    @Override
    public void onAdShow(String adPlatform) {
        AdReportInfo info = new AdReportInfo(adPlatform, null);
        ControlManager.reportAdLog("ad_show_int_1", info);
    }

    @Override
    public void onFinalEnd(boolean clickAd) {

    }
}
