package com.meldelor.admodule.apiprocessor.listener;

/**
 * Control of the splash loading progress by the splash ad flow.
 */
public interface IStartProgress {
    void cancelLoadingProgress();

    void pauseLoadingProgress();

    void resumeLoadingProgress();
}
