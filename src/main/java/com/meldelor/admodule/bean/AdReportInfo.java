/*
 * Report of one ad show; the constructor sets the network and page and leaves ecpm at its default.
 */
package com.meldelor.admodule.bean;

/**
 * 广告展示上报信息，ecpm 未知时为 "0"
 */
public class AdReportInfo {
    public String adPlatform;
    public String page;
    public String ecpm = "0";

    public AdReportInfo(String adPlatform, String page) {
        this.adPlatform = adPlatform;
        this.page = page;
    }
}
