/*
 * Holds the risk query result that RiskControlApi.getRiskAdjustResult returns, and prints itself
 * as JSON.
 */
package com.meldelor.admodule.control.output;

import com.google.gson.Gson;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.AdItem;

import java.util.List;

/**
 * 风控查询结果，config 为各广告位配置
 */
public class SzOutRiskHitDeviceResult {
    public boolean riskHit;
    public String riskIndex;
    public String attribute;
    public List<AdItem> config;
    public boolean hitFlag;
    public AdConfigInfo adConfigInfo;

    @Override
    public String toString() {
        // A new Gson on each call serializes every field, including the nested config list and
        // adConfigInfo.
        return new Gson().toJson(this);
    }
}
