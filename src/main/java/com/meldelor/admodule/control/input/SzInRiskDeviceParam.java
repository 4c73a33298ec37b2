/*
 * Carries device facts and risk flags for the risk query and scores them locally. getInRiskKey
 * uses reflection to find every public field whose name ends in Status and holds "1". The
 * first-level check is true if any of those names is in FIRST_LEVEL, and the second-level count is
 * how many are not. toString gives the object's Gson JSON.
 */
package com.meldelor.admodule.control.input;

import com.google.gson.Gson;
import com.meldelor.admodule.bean.AppInfoBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 风控查询参数，*Status 为 "1"/"0" 风险项
 */
public class SzInRiskDeviceParam {
    // 一级风险（单项即命中）：root、模拟器、开发者模式且 USB 调试；其余 *Status 为二级风险
    private static final List<String> FIRST_LEVEL = Arrays.asList("rootStatus", "emulatorStatus", "developerStatus");
    public String pkg;
    public String ssoaid;
    public String deviceId;
    public String oaid;
    public String brand;
    public String model;
    public String version;
    public String osversion;
    public String androidid;
    public String simStatus;
    public String clStatus;
    public String developerStatus;
    public String rootStatus;
    public String usbStatus;
    public String chargeStatus;
    public String electricityStatus;
    public String emulatorStatus;
    public String proxyStatus;
    public String volumeStatus;
    public String gyroscopeStatus;
    public String vpnStatus;
    public String brightnessStatus;
    public String privacyAgreementBottomStatus;
    public String privacyAgreementOpenStatus;
    public String screenRecordingStatus;
    public String bluetoothStatus;
    public List<AppInfoBean> appList;

    /**
     * 当前命中的风险项（值为 "1" 的 *Status 字段的 JSON 名）
     */
    public List<String> getInRiskKey() {
        List<String> keys = new ArrayList<>();
        // getFields returns public fields only and in no fixed order, so the order of the key list
        // is not defined; a value of "0", null or any other text is not a hit.
        for (Field field : SzInRiskDeviceParam.class.getFields()) {
            // A field that cannot be read is skipped instead of failing the whole list.
            try {
                if (field.getName().endsWith("Status") && "1".equals(field.get(this))) {
                    keys.add(field.getName());
                }
            } catch (IllegalAccessException e) {
            }
        }
        return keys;
    }

    public boolean getFirstLocalRiskResult() {
        for (String key : getInRiskKey()) {
            if (FIRST_LEVEL.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: rootStatus, vpnStatus and simStatus all at "1" give first-level true and a
     * second-level count of 2.
     */
    public int getSecondLocalRiskCount() {
        int count = 0;
        for (String key : getInRiskKey()) {
            if (!FIRST_LEVEL.contains(key)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
