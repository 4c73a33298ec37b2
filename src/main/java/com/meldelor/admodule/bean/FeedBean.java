/*
 * Single-field request body whose content holds the feedback text.
 */
package com.meldelor.admodule.bean;

/**
 * 用户反馈上报体
 */
public class FeedBean {
    public String content;
}
