/*
 * Wraps DataManager.processName so callers pass plain lambdas, which RewardProcessCallback chooses
 * between when the ad ends.
 */
package galrovan.android.tbh.cn.ad

import android.app.Activity
import android.widget.Toast
import com.meldelor.admodule.activity.DataManager
import galrovan.android.tbh.cn.R

/** 通过 DataManager 处理激励广告流程 */
object RewardProcessHelper {
    /**
     * Placement defaults to "function_btn"; the default onIncomplete shows a short toast, using
     * activity as its context.
     */
    fun processName(
        activity: Activity?,
        placement: String = "function_btn",
        onIncomplete: () -> Unit = {
            Toast.makeText(activity, R.string.reward_watch_full_video, Toast.LENGTH_SHORT).show()
        },
        onProceed: () -> Unit,
    ) {
        DataManager.processName(
            activity,
            placement,
            RewardProcessCallback(onProceed = onProceed, onIncomplete = onIncomplete),
        )
    }
}
