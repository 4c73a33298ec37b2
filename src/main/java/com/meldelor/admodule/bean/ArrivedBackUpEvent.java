/*
 * Wraps a BackUpEvent with its report timestamp; both fields are public and mutable.
 */
package com.meldelor.admodule.bean;

/**
 * 已达成的回传事件，reportTime 为上报成功时间（0 为未上报）
 */
public class ArrivedBackUpEvent {
    public BackUpEvent backUpEvent;
    public long reportTime;
}
