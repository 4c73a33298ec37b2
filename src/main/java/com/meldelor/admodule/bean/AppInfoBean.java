package com.meldelor.admodule.bean;

/**
 * 本地应用列表项
 */
public class AppInfoBean {
}
