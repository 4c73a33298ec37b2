/*
 * application stays null until it is set, so AppUtils and NetworkUtils must not be called before
 * that.
 */
package com.meldelor.admodule.someutils;

import android.app.Application;

/**
 * 全局应用对象（ControlManager.init 设置）与同意隐私政策的存储键
 */
public class Utils {
    public static Application application;
    public static final String KEY_AGREE_POLICY = "AGREEPOLICY";
}
