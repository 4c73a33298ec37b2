/*
 * Top-level helper that hands a click, with a possibly null activity, to
 * RewardProcessHelper.processName, passing the continuation as a named argument.
 */
package galrovan.android.tbh.cn

import android.app.Activity
import galrovan.android.tbh.cn.ad.RewardProcessHelper

/**
 * 通用按钮点击处理：交由 [RewardProcessHelper] 处理，并传入 [onProceed] 作为后续动作。
 */
fun commonButtonClick(activity: Activity?, onProceed: () -> Unit) {
    RewardProcessHelper.processName(activity, onProceed = onProceed)
}
