package com.meldelor.admodule.apiprocessor.listener;

import android.os.Bundle;

/**
 * Result of DataManager.processName: reward events are relayed, onEnd always comes last.
 */
public interface IOutDataCallback {
    void onAdReward(boolean rewardVerify, int rewardType, Bundle extra);

    void onSkippedVideo();

    void onEnd();
}
