package com.meldelor.admodule.apiprocessor.listener;

import android.os.Bundle;

/**
 * Result of OutRewardAdApi: onRewardEnd also comes when no video was played.
 */
public interface IOutRewardCallback {
    void onRewardEnd();

    void onAdReward(boolean rewardVerify, int rewardType, Bundle extra);

    void onSkippedVideo();
}
