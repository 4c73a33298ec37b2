/*
 * Collects reward and skip events as the ad module reports them, then on onEnd runs exactly one
 * callback: onIncomplete for a skip without reward, otherwise onProceed.
 */
package galrovan.android.tbh.cn.ad

import android.os.Bundle
import com.meldelor.admodule.apiprocessor.listener.IOutDataCallback

/** 激励广告完成回调：跳过且未获得奖励时调用 onIncomplete，否则继续执行 */
class RewardProcessCallback(
    private val onProceed: () -> Unit,
    private val onIncomplete: () -> Unit,
) : IOutDataCallback {
    /**
     * Once set, neither flag is ever reset, so a later onAdReward(false) cannot undo an earlier
     * reward.
     */
    private var rewarded = false
    private var skipped = false

    override fun onAdReward(isRewarded: Boolean, code: Int, bundle: Bundle) {
        if (isRewarded) rewarded = true
    }

    override fun onSkippedVideo() {
        skipped = true
    }

    override fun onEnd() {
        if (!rewarded && skipped) {
            onIncomplete()
            return
        }
        onProceed()
    }
}
