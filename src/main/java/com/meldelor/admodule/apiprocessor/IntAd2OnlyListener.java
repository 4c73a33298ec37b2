package com.meldelor.admodule.apiprocessor;

import com.meldelor.admodule.IShowListener;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.control.manager.ControlManager;

/**
 * Reports each show as "ad_show_int_2" with a null placement; the end of the ad keeps
 * IShowListener's own handling.
 */
class IntAd2OnlyListener extends IShowListener {
    @Override
    public void onAdShow(String adPlatform) {
        AdReportInfo info = new AdReportInfo(adPlatform, null);
        ControlManager.reportAdLog("ad_show_int_2", info);
    }
}
