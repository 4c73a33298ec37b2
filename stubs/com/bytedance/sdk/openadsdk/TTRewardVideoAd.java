// Stand-in for the ad SDK's reward video ad: a placeholder ad that reports the reward when it plays to its end, a skip when closed early.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd extends PlaceholderAd {
    public interface RewardListener extends InteractionListener {
        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extra);

        void onSkippedVideo();
    }

    /** Ready while the loaded ad has not been shown yet. */
    public MediationBaseManager getMediationManager() {
        return () -> !shown;
    }

    @Override
    void onEnd(boolean skipped) {
        if (listener instanceof RewardListener) {
            if (skipped) {
                ((RewardListener) listener).onSkippedVideo();
            } else {
                ((RewardListener) listener).onRewardArrived(true, 0, new Bundle());
            }
        }
        super.onEnd(skipped);
    }
}
