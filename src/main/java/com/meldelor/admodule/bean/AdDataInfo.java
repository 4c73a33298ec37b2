/*
 * Per-ad-type display statistics held in plain fields, turned into JSON by a default Gson.
 */
package com.meldelor.admodule.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 某类广告的展示统计
 */
public class AdDataInfo {
    public int sumEcpm;
    public int ipu;
    public int ecpm;
    public List<Integer> ecpmList = new ArrayList<>();
    public long lastTime;

    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
