package com.meldelor.admodule;

/**
 * Answers of the first-run policy dialog.
 */
public abstract class IPolicyDialogCallback {
    public abstract void onSure();

    public abstract void onCancel();

    public abstract void onClickUserPolicy();

    public abstract void onClickPrivacyPolicy();
}
