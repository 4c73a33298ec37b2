/*
 * Sets up the ad module, ControlManager and the uninstall guide when the process starts. onCreate
 * hands the ad ids and the channel to AppStatusProcessor, then initializes ControlManager. It then
 * gives UninstallGuide a config whose two callbacks share the suppressMainSplash flag.
 */
package galrovan.android.tbh.cn

import android.app.Application
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.admodule.outstatus.AppParam
import com.meldelor.admodule.outstatus.AppStatusProcessor
import com.meldelor.uninstall.UninstallGuide
import com.meldelor.uninstall.UninstallGuideConfig
import galrovan.android.tbh.cn.ad.AdIds

/** 应用入口：广告模块参数、风控初始化与卸载引导配置。 */
class App : Application() {

    /** One-shot flag: set by the uninstall guide, consumed by WakeActivity to skip the splash. */
    private var suppressMainSplash = false

    override fun onCreate() {
        super.onCreate()
        // Runs before ControlManager.init, so the parameters and channel are already stored when
        // it runs. The gdt fields stay empty strings.
        AppStatusProcessor.init(this, AppParam().apply {
            uMengAppKey = AdIds.UMENG_APP_KEY
            gmAppId = AdIds.GREMORE_APP_ID
            adsparkAppId = AdIds.ADSPARK_APP_ID
            splashAdId = AdIds.SPLASH_AD_ID
            interstitialAdId = AdIds.INTERSTITIAL_AD_ID
            nativeAdId = AdIds.NATIVE_AD_ID
            rewardAdId = AdIds.REWARDED_VIDEO_AD_ID
        }, "official")
        ControlManager.init(this)
        // The consume callback returns the flag as read and then clears it through also: a set
        // flag yields true once, then false on the next call.
        UninstallGuide.init(UninstallGuideConfig(
            homeActivity = WakeActivity::class.java,
            onSuppressMainSplash = { suppressMainSplash = true },
            consumeSuppressMainSplash = { suppressMainSplash.also { suppressMainSplash = false } },
        ))
    }
}
