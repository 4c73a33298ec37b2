/*
 * Handles the answers from the default policy dialog that SplashAnimationEndListener shows when no
 * custom PrivacyDialogShower is set. Agreeing starts the SDK or proceeds, and then tells the
 * manager. Refusing finishes the splash activity. Taps on the user or privacy policy links go to
 * the manager's optional PolicyClickListener and are ignored when none is set.
 */
package com.meldelor.admodule.activity;

import android.app.Activity;

import com.meldelor.admodule.IPolicyDialogCallback;
import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.someutils.Utils;

public final class SplashPolicyCallback extends IPolicyDialogCallback {
    public final SplashScreenManager manager;

    public SplashPolicyCallback(SplashScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSure() {
        if (ControlManager.checkRiskInitSdk())
            SplashScreenManager.initSdk(this.manager);
        else {
            SplashScreenManager.proceed(this.manager);
        }
        // Passes the same key that SplashAnimationEndListener reads to decide whether a dialog is
        // needed; this runs after initSdk or proceed has been called.
        this.manager.onPolicyAgreed(Utils.KEY_AGREE_POLICY);
    }

    @Override
    public final void onCancel() {
        Activity activity = this.manager.activity;
        // With no activity attached, refusing does nothing at all.
        if (null != activity)
            activity.finish();
    }

    @Override
    public final void onClickUserPolicy() {
        SplashScreenManager.PolicyClickListener clickListener = this.manager.policyClickListener;
        if (null != clickListener)
            clickListener.onClickUserPolicy();
    }

    @Override
    public final void onClickPrivacyPolicy() {
        SplashScreenManager.PolicyClickListener clickListener = this.manager.policyClickListener;
        if (null != clickListener)
            clickListener.onClickPrivacyPolicy();
    }
}
