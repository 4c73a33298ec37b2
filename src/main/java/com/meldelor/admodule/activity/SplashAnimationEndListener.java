/*
 * Decides what the splash screen does when its animation ends. If ControlManager.canStartInitSdk
 * allows it, the SDK is started at once. Otherwise the stored policy-agreement flag is checked.
 * Without agreement, a dialog is shown: the manager's own PrivacyDialogShower if one is set, else
 * the default policy dialog. The dialog's callback then chooses the next step. With agreement
 * already stored, the splash simply proceeds.
 */
package com.meldelor.admodule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.myutils.PolicyDialogHelper;
import com.meldelor.admodule.someutils.Utils;

public final class SplashAnimationEndListener extends AnimatorListenerAdapter {
    public final SplashScreenManager manager;

    public SplashAnimationEndListener(SplashScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (ControlManager.canStartInitSdk()) {
            SplashScreenManager.initSdk(this.manager);
        } else {
            SplashScreenManager screenManager = this.manager;
            // The flag defaults to false, so when nothing has been stored yet the user is treated
            // as not having agreed and a dialog is shown.
            boolean isAgree = app.local.SpManager.getInstance().prefs.getBoolean(Utils.KEY_AGREE_POLICY, false);
            if (!isAgree) { //未同意弹窗
                SplashScreenManager.PrivacyDialogShower show = screenManager.privacyDialogShower;
                if (null != show) {
                    SplashPrivacyCallback callback = new SplashPrivacyCallback(screenManager);
                    show.show(screenManager.activity, callback);
                } else {
                    PolicyDialogHelper.showPolicyDialog(screenManager.activity, new SplashPolicyCallback(screenManager));
                }
                // Returning here stops proceed from running before the user answers; on agreement
                // the dialog callback calls initSdk or proceed itself.
                return;
            }
            SplashScreenManager.proceed(this.manager);
        }
    }
}
