package com.meldelor.admodule.bean;

/**
 * 风控结果附带的广告配置
 */
public class AdConfigInfo {
}
