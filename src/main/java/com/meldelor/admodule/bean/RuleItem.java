/*
 * Thresholds of one trigger rule, each value paired with the ad type it applies to; toString
 * returns the Gson JSON, so string concatenation yields JSON.
 */
package com.meldelor.admodule.bean;

import com.google.gson.Gson;

/**
 * 事件触发条件：time 为首次启动后的小时数，*Type 取 splash/ints/reward/native/all
 */
public class RuleItem {
    public long time;
    public int ipu;
    public String ipuType;
    public int ecpm;
    public String ecpmType;
    public int ecpmAvg;
    public String ecpmAvgType;
    public int ltv;
    public String ltvType;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
