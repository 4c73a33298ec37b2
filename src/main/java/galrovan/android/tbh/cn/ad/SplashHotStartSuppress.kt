/*
 * Toggles SplashScreenManager's open-third-app flag around jumps to external apps so that
 * returning does not trigger a hot-start splash.
 */
package galrovan.android.tbh.cn.ad

import com.meldelor.admodule.activity.SplashScreenManager

/**
 * 通过 SplashScreenManager 的 openThirdApp 标志，在跳转外部应用时抑制热启动开屏。
 */
object SplashHotStartSuppress {

    fun markLeavingForExternalApp() {
        SplashScreenManager.setOpenThirdApp(true)
    }

    fun clearLeavingForExternalApp() {
        SplashScreenManager.setOpenThirdApp(false)
    }

    /** 先标记离开，再执行跳转 */
    fun launchExternal(launcher: () -> Unit) {
        // Nothing here clears the flag after launch; clearLeavingForExternalApp must be called
        // separately.
        markLeavingForExternalApp()
        launcher()
    }
}
