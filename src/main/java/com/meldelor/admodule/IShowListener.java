package com.meldelor.admodule;

import android.os.Bundle;

/**
 * Events of one ad show. Only onAdShow must be given; the rest default to doing nothing.
 * onFinalEnd's flag is the click (interstitial, banner, native) or a normal end (splash).
 */
public abstract class IShowListener {
    public abstract void onAdShow(String adPlatform);

    public void onFinalEnd(boolean b) {
    }

    public void onAdReward(boolean rewardVerify, int rewardType, Bundle extra) {
    }

    public void onSkippedVideo() {
    }
}
