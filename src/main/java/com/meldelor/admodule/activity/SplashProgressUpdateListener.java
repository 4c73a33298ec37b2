/*
 * Forwards each animated progress value to the splash callback. On every frame it also hands
 * AppStatusProcessor.statusLoadingProgressCheck the activity, the ad container and an
 * IStartProgress. That object can cancel, pause or resume the manager's progress animator. Which
 * of those runs, and when, is decided inside statusLoadingProgressCheck, not here.
 */
package com.meldelor.admodule.activity;

import android.animation.ValueAnimator;

import com.meldelor.admodule.apiprocessor.listener.IStartProgress;
import com.meldelor.admodule.outstatus.AppStatusProcessor;

public final class SplashProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashScreenManager manager;

    public SplashProgressUpdateListener(SplashScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        SplashScreenManager.SplashScreenCallback callback = this.manager.callback;
        if (callback != null) {
            callback.onProgressUpdate(value);
        }
        // A fresh IStartProgress is built on each frame. Its methods read manager.progressAnimator
        // at the moment they are called, not the animator passed to this method, and do nothing
        // while that field is null.
        AppStatusProcessor.statusLoadingProgressCheck(this.manager.activity, this.manager.adContainer, new IStartProgress() {
            @Override
            public final void cancelLoadingProgress() {
                ValueAnimator animator = SplashProgressUpdateListener.this.manager.progressAnimator;
                if (null != animator) {
                    animator.cancel();
                }
            }

            @Override
            public final void pauseLoadingProgress() {
                ValueAnimator animator = SplashProgressUpdateListener.this.manager.progressAnimator;
                if (null != animator) {
                    animator.pause();
                }
            }

            @Override
            public final void resumeLoadingProgress() {
                ValueAnimator animator = SplashProgressUpdateListener.this.manager.progressAnimator;
                if (null != animator) {
                    animator.resume();
                }
            }
        });
    }
}
