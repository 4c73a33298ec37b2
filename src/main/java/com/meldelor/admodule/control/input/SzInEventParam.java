/*
 * Log report body; each constructor fills either msg with text or data with any object and leaves
 * the other field null.
 */
package com.meldelor.admodule.control.input;

/**
 * 日志上报参数，type "0" 为应用日志，"1" 为广告日志
 */
public class SzInEventParam {
    public String event;
    public String type;
    public String msg;
    public Object data;

    public SzInEventParam(String event, String type, String msg) {
        this.event = event;
        this.type = type;
        this.msg = msg;
    }

    /**
     * A String third argument binds to the other, more specific overload, so a string reaches data
     * only through an Object-typed value.
     */
    public SzInEventParam(String event, String type, Object data) {
        this.event = event;
        this.type = type;
        this.data = data;
    }
}
