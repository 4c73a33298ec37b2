/*
 * One placement config filled from JSON; num stays a string that DataManager parses into an int.
 */
package com.meldelor.admodule.bean;

/**
 * 广告位配置：name 为广告位名，type 为广告类型（splash/ints/reward/native/banner），num 为数量
 */
public class AdItem {
    public String name;
    public String type;
    public String num;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }
}
