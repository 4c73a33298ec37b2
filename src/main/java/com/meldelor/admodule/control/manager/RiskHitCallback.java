/*
 * Handles each result of the polled risk query. It stores the result in ControlManager, logs it
 * when its text has changed, tells riskCallback, and adds or clears shortcuts depending on the
 * hit. It then stops the risk-open task once an attribution is set, runs processRiskResult, loads
 * the placement config and schedules the next poll.
 */
package com.meldelor.admodule.control.manager;

import android.text.TextUtils;

import com.meldelor.admodule.activity.DataManager;
import com.meldelor.admodule.control.output.SzOutRiskHitDeviceResult;
import com.meldelor.admodule.resp.base.AdBaseResponse;
import com.meldelor.admodule.someutils.ShortcutHelper;

import app.net.ApiCallback;

/**
 * 轮询链路的风控结果回调：处理同 justQuerySingleRisk，归因未完成且为轮询模式时继续下一次查询
 */
public class RiskHitCallback implements ApiCallback<AdBaseResponse<SzOutRiskHitDeviceResult>> {
    public static final long POLL_INTERVAL = 10000;

    @Override
    public void onSuccess(AdBaseResponse<SzOutRiskHitDeviceResult> result) {
        if (result != null && result.data != null) {
            ControlManager.riskHitResult = result.data;
            // Compares the string form with the last logged one, so an unchanged result is logged
            // once rather than on every poll.
            if (!TextUtils.equals(ControlManager.lastRiskResultText, result.data.toString())) {
                ControlManager.reportAppLog("u_risk_rest", result.data.toString());
                ControlManager.lastRiskResultText = result.data.toString();
            }
            if (ControlManager.riskCallback != null) {
                ControlManager.riskCallback.onResult(result.data.riskHit);
            }
            if (result.data.riskHit) {
                ShortcutHelper.clearAllShortcuts(ControlManager.context);
            } else {
                ShortcutHelper.createShortcut(ControlManager.context);
            }
        } else if (ControlManager.riskCallback != null) {
            ControlManager.riskCallback.onError("没有获取配置-风控默认false");
        }
        // Read back from ControlManager, so a failed or empty response still runs the checks below
        // on the previous result.
        SzOutRiskHitDeviceResult hit = ControlManager.riskHitResult;
        // Any non-empty attribute other than "0", in any case, counts as attributed: "1" does,
        // while "" or "0" does not.
        if (hit != null && !TextUtils.isEmpty(hit.attribute) && !hit.attribute.equalsIgnoreCase("0")) {
            ControlManager.cancelExecuteRiskOpen();
            ControlManager.attributeAdjusted = true;
        }
        ControlManager.processRiskResult();
        if (hit != null && hit.config != null) {
            DataManager.initData(hit.config);
        }
        pollAgain();
    }

    @Override
    public void onError() {
        pollAgain();
    }

    private static void pollAgain() {
        // Schedules another query after POLL_INTERVAL milliseconds (10 s), only in loop mode while
        // isAdjustAttribute is false; errors reschedule the same way.
        if (ControlManager.isQueryLoopMode() && !ControlManager.isAdjustAttribute()) {
            ControlManager.riskHandler.sendEmptyMessageDelayed(ControlManager.MSG_RISK_OPEN, POLL_INTERVAL);
        }
    }
}
