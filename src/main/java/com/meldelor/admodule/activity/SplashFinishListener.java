package com.meldelor.admodule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves the splash on whether the progress animation finishes normally or is cancelled.
 */
public final class SplashFinishListener extends AnimatorListenerAdapter {
    public final SplashScreenManager manager;
    // The platform calls onAnimationEnd right after onAnimationCancel.
    private boolean cancelled = false;

    public SplashFinishListener(SplashScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // A cancel proceeds without sending a final progress value, and the end that follows does
        // nothing more.
        cancelled = true;
        SplashScreenManager.proceed(this.manager);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (cancelled) {
            return;
        }
        SplashScreenManager.SplashScreenCallback callback = this.manager.callback;
        // On a normal end the callback sees 100, even if the last frame reported less.
        if (null != callback)
            callback.onProgressUpdate(100);
        SplashScreenManager.proceed(this.manager);
    }
}
