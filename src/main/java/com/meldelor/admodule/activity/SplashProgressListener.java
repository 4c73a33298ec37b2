/*
 * Forwards each animated progress value to the splash callback. As soon as AppStatusProcessor
 * reports that the server config has been fetched, it stops the progress animation early.
 */
package com.meldelor.admodule.activity;

import android.animation.ValueAnimator;

import com.meldelor.admodule.outstatus.AppStatusProcessor;

public final class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashScreenManager manager;

    public SplashProgressListener(SplashScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue returns an Object, so this cast needs an integer animator, such as one
        // made with ValueAnimator.ofInt.
        int value = (int) animation.getAnimatedValue();
        SplashScreenManager.SplashScreenCallback callback = this.manager.callback;
        if (callback != null) {
            callback.onProgressUpdate(value);
        }
        if (AppStatusProcessor.isGetAppServerConfig()
                && !this.manager.progressAnimator.isPaused()) {
            this.manager.progressAnimator.pause();
            this.manager.progressAnimator.end();
        }
    }
}
