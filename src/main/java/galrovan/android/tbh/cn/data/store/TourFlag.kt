/*
 * Stores a one-way flag in private preferences marking that the intro flow has been completed.
 */
package galrovan.android.tbh.cn.data.store

import android.content.Context
import android.content.SharedPreferences

/** 首次引导流程完成标记（SharedPreferences）。 */
class TourFlag(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("jl_intro", Context.MODE_PRIVATE)

    /**
     * Reads false until markCompleted has run once.
     */
    fun isCompleted(): Boolean = prefs.getBoolean(KEY, false)

    fun markCompleted() {
        prefs.edit().putBoolean(KEY, true).apply()
    }

    private companion object {
        const val KEY = "completed"
    }
}
