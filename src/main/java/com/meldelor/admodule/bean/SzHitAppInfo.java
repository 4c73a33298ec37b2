/*
 * Result of a target-app check: whether it ran, hit or was reported, and which packages hit, a
 * list that starts empty.
 */
package com.meldelor.admodule.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标应用检测结果
 */
public class SzHitAppInfo {
    public boolean isCheck;
    public boolean isHitApp;
    public boolean isReport;
    public List<String> hitAppList = new ArrayList<>();
}
