/*
 * Helpers shared by the ad-module tests. resetAdState writes the static flags of the control, ad,
 * loader and status singletons back to their starting values. settleInitThenReset first waits for
 * the Application's config request to finish, then resets. waitUntil pumps the main looper under a
 * real-time limit, and texts and findText walk a view tree. TestRiskServer serves two JSON files
 * from its own temp directory on a free port and points the risk.base.url system property at it,
 * so stop must be called to clear that property and delete the files.
 */
package com.meldelor.admodule

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.local.PreConfigStore
import app.state.StateFlags
import com.google.gson.Gson
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.apiprocessor.OutIntAdApi
import com.meldelor.admodule.apiprocessor.OutSplashAdApi
import com.meldelor.admodule.bean.SzHitAppInfo
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.admodule.control.output.SzOutPrePrivacyConfig
import com.meldelor.admodule.outstatus.AppStatusProcessor
import loader.RewardAdLoader
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import riskserver.RiskServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Shared steps of the ad-module tests: the module's static state back to a fresh start, polling. */

fun resetAdState() {
    ControlManager.cancelExecuteRiskOpen()
    ControlManager.prePrivacyConfig = null
    ControlManager.riskHitResult = null
    ControlManager.hitAppInfo = SzHitAppInfo()
    ControlManager.adOpenDecided = false
    ControlManager.attributeAdjusted = false
    ControlManager.riskTaskStarted = false
    ControlManager.riskTaskRequested = false
    ControlManager.localRiskState = 0
    ControlManager.preConfigState = 0
    ControlManager.lastRiskResultText = ""
    ControlManager.reportedEvents.clear()
    PreConfigStore.instance = null
    GmAdManager.setUseAdExp(false, "")
    GmAdManager.setLocalAdExp(true)
    GmAdManager.setForbidSdkMode(false)
    GmAdManager.setAdSdkReady(false)
    DataManager.initData(ArrayList())
    OutSplashAdApi.getInstance().resetAdFlag()
    OutSplashAdApi.getInstance().pendingShow = false
    OutIntAdApi.cancelAdTimer()
    OutIntAdApi.clearFlag()
    OutIntAdApi.adIndex = -1
    RewardAdLoader.showingAd = false
    RewardAdLoader.loadingAd = false
    RewardAdLoader.rewardAd = null
    AppStatusProcessor.setPrivacyOpened(false)
    AppStatusProcessor.setPrivacyScrollBottom(false)
    SplashScreenManager.openThirdApp = false
    StateFlags.hotStarting = false
}

/** Runs the main looper (and its clock) until [done] holds; fails after [ms] of real time. */
fun waitUntil(ms: Long = 10_000, done: () -> Boolean) {
    // The limit is wall-clock, not the looper's clock. Each pass sleeps 20 ms for background
    // threads and then advances the looper 100 ms, so the default 10 000 ms allows at most about
    // 500 passes.
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Lets the Application's own pre-privacy-config request finish, then starts from a clean state. */
fun settleInitThenReset() {
    // Zeroed first, so only a write made after this point ends the wait.
    ControlManager.preConfigState = 0
    waitUntil { ControlManager.preConfigState != 0 }
    resetAdState()
}

fun config(json: String): SzOutPrePrivacyConfig = Gson().fromJson(json, SzOutPrePrivacyConfig::class.java)

fun texts(v: View): List<String> = when {
    // A hidden view and everything under it are skipped, so the text of an ad overlay that was
    // hidden stops counting; findText below has no such check.
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun findText(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
    else -> null
}

/** The stand-in risk server on a free port, answering [pre] and [risk]; the app's base URL points at it. */
class TestRiskServer(pre: String, risk: String) {
    /**
     * Each instance gets a fresh temp directory, and serve rewrites both answer files in it.
     */
    private val dir: File = Files.createTempDirectory("risk").toFile()
    val server: RiskServer

    init {
        serve(pre, risk)
        // Port 0 lets the server pick a free port, which port() reads back to build the base URL.
        server = RiskServer.start(0, dir)
        System.setProperty("risk.base.url", "http://localhost:${server.port()}/")
    }

    fun serve(pre: String, risk: String) {
        File(dir, "pre_privacy_config.json").writeText(pre)
        File(dir, "risk_result.json").writeText(risk)
    }

    fun stop() {
        server.stop()
        System.clearProperty("risk.base.url")
        dir.deleteRecursively()
    }
}
