package com.meldelor.admodule

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import android.provider.Settings
import app.local.SpManager
import com.bytedance.sdk.openadsdk.AdSdk
import com.meldelor.admodule.apiprocessor.OutIntAdApi
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.admodule.control.manager.ControlManager.TYPE_AD_INT
import com.meldelor.admodule.control.manager.ControlManager.TYPE_AD_REWARD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the ad decision and the ads rest on, called directly. */
@RunWith(RobolectricTestRunner::class)
class ControlRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SpManager.getInstance().prefs

    @Before
    fun clean() = settleInitThenReset()

    @After
    fun tidy() = resetAdState()

    private fun rules(vararg rule: String) = config("""{"indexList":[${rule.joinToString(",")}]}""")

    @Test
    fun sdkMayStartOnlyWithConfigAndNoRiskAndAgreementUnlessInSdkMode() {
        assertFalse(ControlManager.canStartInitSdk())
        assertFalse(ControlManager.checkRiskInitSdk())
        val noHit = """"indexList":[{"code":"brand","val":"no-such-brand"}]"""
        ControlManager.prePrivacyConfig = config("""{"audit":true,"sdk":true,$noHit}""")
        assertFalse(ControlManager.canStartInitSdk())
        assertTrue(ControlManager.checkRiskInitSdk())
        SpManager.getInstance().putBoolean("AGREEPOLICY", true)
        assertTrue(ControlManager.canStartInitSdk())

        SpManager.getInstance().putBoolean("AGREEPOLICY", false)
        ControlManager.prePrivacyConfig = config("""{"sdk":true,$noHit}""")
        assertTrue(ControlManager.canStartInitSdk())
        ControlManager.prePrivacyConfig = config("""{"sdk":true,"indexList":[{"code":"brand","val":"${Build.BRAND}"}]}""")
        assertFalse(ControlManager.canStartInitSdk())
        assertFalse(ControlManager.checkRiskInitSdk())
    }

    @Test
    fun serverRulesReplaceTheLocalDefaults() {
        // Local defaults would hit on developer mode with USB debugging; the server's rules do not name it.
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        SpManager.getInstance().putBoolean("isRecord", true)
        val rule = """{"code":"screenRecordingStatus","level":1,"status":1}"""
        ControlManager.prePrivacyConfig = rules("""{"code":"brand","val":"a,b"}""")
        assertFalse(ControlManager.hasLocalRiskHit())
        assertEquals(2, ControlManager.localRiskState)
        ControlManager.prePrivacyConfig = rules("""{"code":"brand","val":"a,${Build.BRAND}"}""")
        assertTrue(ControlManager.hasLocalRiskHit())
        ControlManager.prePrivacyConfig = rules(rule)
        assertTrue(ControlManager.hasLocalRiskHit())
        ControlManager.prePrivacyConfig = rules(rule.replace("\"level\":1", "\"level\":2"), rule.replace("\"status\":1", "\"status\":0"))
        assertFalse(ControlManager.hasLocalRiskHit())
        SpManager.getInstance().putBoolean("isRecord", false)
        ControlManager.prePrivacyConfig = rules(rule)
        assertFalse(ControlManager.hasLocalRiskHit())
    }

    @Test
    fun withoutServerRulesTheLocalDefaultsHit() {
        // Whatever the machine: developer mode with USB debugging, or an automation tool installed.
        ControlManager.prePrivacyConfig = config("""{"indexList":[]}""")
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        assertTrue(ControlManager.hasLocalRiskHit())
        assertEquals(1, ControlManager.localRiskState)
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 0)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "org.autojs.autojs" })
        ControlManager.prePrivacyConfig = null
        assertTrue(ControlManager.hasLocalRiskHit())
    }

    @Test
    fun ruleEventsArriveWhenEveryThresholdOfARuleIsMet() {
        ControlManager.prePrivacyConfig = config("""{"upConf":[
            {"event":"active","rule":[{"time":24,"ipu":2,"ipuType":"reward","ecpm":500,"ecpmType":"reward"}]},
            {"event":"avg","rule":[{"time":24,"ecpmAvg":300,"ecpmAvgType":"ints"}]},
            {"event":"ltv","rule":[{"time":24,"ltv":1000}]}]}""")
        fun arrived() = listOf("active", "avg", "ltv").filter { prefs.contains(it) }
        ControlManager.triggerRuleEvent(TYPE_AD_INT, 200)
        ControlManager.triggerRuleEvent(TYPE_AD_REWARD, 600)
        assertEquals(listOf<String>(), arrived())
        ControlManager.triggerRuleEvent(TYPE_AD_INT, 500)
        assertEquals(listOf("avg", "ltv"), arrived())
        ControlManager.triggerRuleEvent(TYPE_AD_REWARD, 100)
        assertEquals(listOf("active", "avg", "ltv"), arrived())
        assertTrue(prefs.getString("active", "")!!.contains("\"event\":\"active\""))
    }

    @Test
    fun adsAfterTheFirstDayAreNotCounted() {
        ControlManager.prePrivacyConfig = config("""{"upConf":[{"event":"active","rule":[{"time":48,"ipu":1}]}]}""")
        SpManager.getInstance().saveFirstStartTime(System.currentTimeMillis() - 25 * 3_600_000L)
        ControlManager.triggerRuleEvent(TYPE_AD_REWARD, 900)
        assertFalse(prefs.contains("keyAllAdInfo"))
        assertFalse(prefs.contains("active"))
    }

    private fun adsOn(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdSdk.init(activity, "")
        GmAdManager.setAdSdkReady(true)
        GmAdManager.setUseAdExp(true, "")
        return activity
    }

    /** Shows one interstitial with [listener] and returns its slot; the ad is up after this. */
    private fun show(activity: Activity, listener: IShowListener): Int {
        OutIntAdApi.showSingleIntAd(activity, "home", listener)
        shadowOf(Looper.getMainLooper()).idle()
        return OutIntAdApi.adIndex
    }

    private fun close(activity: Activity, click: Boolean) {
        val content = activity.requireViewById<android.view.View>(android.R.id.content)
        if (click) findText(content, "广告")!!.performClick()
        findText(content, "关闭")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private class Ends : IShowListener() {
        val ends = ArrayList<Boolean>()
        override fun onAdShow(adPlatform: String) {}
        override fun onFinalEnd(b: Boolean) { ends += b }
    }

    @Test
    fun interstitialsRotateThroughTheThreeSlots() {
        val activity = adsOn()
        val ends = Ends()
        val slots = (1..3).map {
            val slot = show(activity, ends)
            // While one is up, another ends at once and the slot stays.
            OutIntAdApi.showSingleIntAd(activity, "home", ends)
            assertEquals(slot, OutIntAdApi.adIndex)
            close(activity, false)
            slot
        }
        // Each show takes the slot after the last one, the one its end preloaded.
        assertEquals(List(3) { (slots[0] + it) % 3 }, slots)
        assertEquals(List(3) { listOf(false, false) }.flatten(), ends.ends)
    }

    @Test
    fun aClickedInterstitialStartsTheTimerThatPopsTheNextOne() {
        val activity = adsOn()
        ControlManager.prePrivacyConfig = config("""{"time":5}""")
        show(activity, Ends())
        close(activity, false)
        assertNull(OutIntAdApi.timer)
        show(activity, Ends())
        close(activity, true)
        assertEquals(5000, shadowOf(OutIntAdApi.timer).millisInFuture)

        shadowOf(OutIntAdApi.timer).invokeFinish()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("广告" in texts(activity.requireViewById<android.view.View>(android.R.id.content)))
        assertNull(OutIntAdApi.timer)

        ControlManager.prePrivacyConfig = config("""{"time":0}""")
        OutIntAdApi.startAdTimer()
        assertNull(OutIntAdApi.timer)
    }
}
