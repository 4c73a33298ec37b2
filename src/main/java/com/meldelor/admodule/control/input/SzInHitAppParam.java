/*
 * Report body for a target-app hit: package and version fields plus device identifiers, all plain
 * strings.
 */
package com.meldelor.admodule.control.input;

/**
 * 目标应用命中上报参数
 */
public class SzInHitAppParam {
    public String appPkg;
    public String pkg;
    public String version;
    public String ssoaid;
    public String deviceId;
    public String oaid;
    public String brand;
    public String model;
    public String osversion;
    public String androidid;
}
