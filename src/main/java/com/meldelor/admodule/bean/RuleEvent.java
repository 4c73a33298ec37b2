/*
 * An event name with its list of trigger rules; ACTIVE holds the name "active".
 */
package com.meldelor.admodule.bean;

import java.util.List;

/**
 * 回传事件及其触发规则，event 同时是本地保存已达成事件的键
 */
public class RuleEvent {
    public static final String ACTIVE = "active";
    public String event;
    public List<RuleItem> rule;
}
