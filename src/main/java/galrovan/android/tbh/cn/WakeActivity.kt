/*
 * Launcher activity that runs the splash-ad flow once per instance. Unless UninstallGuide asks to
 * suppress the splash, it inflates the splash layout, starts background warm-up, and picks the
 * home screen from TourFlag. It then builds a SplashScreenManager with a progress callback and
 * policy links, which open DocViewActivity with a URL and title.
 */
package galrovan.android.tbh.cn

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.uninstall.UninstallGuide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import galrovan.android.tbh.cn.data.IrCodebook
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.data.store.TourFlag

/**
 * 启动闪屏入口。承载 [SplashScreenManager] 广告流程。
 *
 * 背景预热：进入闪屏后在 [kotlinx.coroutines.Dispatchers.IO] 线程触发一次
 *  `IrCodebook.openReadOnly()`、`RemoteCatalog.getCategories()` 与 `SavedRemoteStore.list()`，
 *  与启动闪屏并行进行。
 */
class WakeActivity : BaseActivity() {

    /**
     * Keeps startSplashAdFlow from running twice on the same instance.
     */
    private var splashStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startSplashAdFlow()
    }

    private fun startSplashAdFlow() {
        if (splashStarted || isFinishing) return
        splashStarted = true
        // When this returns true, no layout is inflated and the tour check is skipped; the
        // activity opens RoomActivity and finishes.
        if (UninstallGuide.consumeSuppressMainSplash()) {
            // 跳过广告流程，直达 RoomActivity。
            startActivity(Intent(this, RoomActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_start_splash)

        val adContainer = findViewById<FrameLayout>(R.id.ad_container)
        val progressLine = findViewById<SeekBar>(R.id.progress_line)
        val tvDevInfo = findViewById<TextView>(R.id.tv_dev_info)
        val tvStage = findViewById<TextView>(R.id.tv_stage)

        warmupInBackground()

        // On first launch isCompleted is false, so TourActivity becomes the home; once the tour
        // marks completion, later launches get RoomActivity.
        val home = if (TourFlag(this).isCompleted()) RoomActivity::class.java else TourActivity::class.java
        SplashScreenManager.Builder(this)
            .setAdContainer(adContainer)
            .setHomeClass(home)
            .setCallback(SplashProgressCallback(tvDevInfo!!, progressLine!!, tvStage!!))
            .setPolicyClickListener(object : SplashScreenManager.PolicyClickListener {
                override fun onClickUserPolicy() {
                    openLegalPage(Urls.TERMS, "用户协议")
                }
                override fun onClickPrivacyPolicy() {
                    openLegalPage(Urls.PRIVACY, "隐私政策")
                }
            })
            .build()
            .start()
    }

    private fun warmupInBackground() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the warm-up may
        // not finish.
        lifecycleScope.launch(Dispatchers.IO) {
            // Each call is wrapped separately, so a failure in one does not stop the next; results
            // and errors are discarded.
            runCatching { IrCodebook(applicationContext).openReadOnly() }
            runCatching { RemoteCatalog(applicationContext).getCategories() }
            runCatching { SavedRemoteStore(applicationContext).list() }
        }
    }

    private fun openLegalPage(url: String, title: String) {
        // The page address and title travel as string extras under the keys extra_url and
        // extra_title.
        startActivity(
            Intent(this, DocViewActivity::class.java)
                .putExtra("extra_url", url)
                .putExtra("extra_title", title)
        )
    }

}
