/*
 * Plain holder of app and ad ids; every field starts empty, so an id the caller never sets reads
 * as an empty string, not null.
 */
package com.meldelor.admodule.outstatus;

/**
 * App ids given by the Application to AppStatusProcessor.init.
 */
public class AppParam {
    public String uMengAppKey = "";
    public String gdtAppSecretKey = "";
    public String gdtUserActionSetId = "";
    public String gmAppId = "";
    public String adsparkAppId = "";
    public String splashAdId = "";
    public String interstitialAdId = "";
    public String nativeAdId = "";
    public String rewardAdId = "";
}
