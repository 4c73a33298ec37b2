/*
 * Report body for one event: its name, the matched rule as JSON text and a time, all set by the
 * constructor.
 */
package com.meldelor.admodule.bean;

/**
 * 回传事件上报体
 */
public class BackUpEvent {
    public String event;
    public String ruleJson;
    public long time;

    public BackUpEvent(String event, String ruleJson, long time) {
        this.event = event;
        this.ruleJson = ruleJson;
        this.time = time;
    }
}
