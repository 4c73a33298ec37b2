/*
 * Holds the pre-privacy configuration that RiskControlApi.getPrePrivacyConfig returns inside
 * AdBaseResponse, as public fields filled from the response body.
 */
package com.meldelor.admodule.control.output;

import com.meldelor.admodule.bean.PreRiskBean;
import com.meldelor.admodule.bean.RuleEvent;

import java.util.List;

/**
 * 隐私前预配置：audit 审核模式，sdk 同意前可初始化 SDK，indexList 风控规则，appList 目标应用，
 * upConf 回传事件规则，time 插屏间隔秒数，reward 首页激励次数，attrPolling 归因轮询
 */
public class SzOutPrePrivacyConfig {
    public boolean audit;
    public boolean sdk;
    public List<PreRiskBean> indexList;
    public List<String> appList;
    public List<RuleEvent> upConf;
    /**
     * Starts at 12, so an instance built through the default constructor keeps 12 unless a value
     * is set.
     */
    public int time = 12;
    public int reward;
    public boolean attrPolling;
    public boolean singleSplash;
    public boolean singleHotSplash;
}
