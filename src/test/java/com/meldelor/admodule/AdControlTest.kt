package com.meldelor.admodule

import android.content.pm.PackageInfo
import android.os.Build
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.control.manager.ControlManager
import galrovan.android.tbh.cn.WakeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ad decision from the server's pre-privacy config and risk result, as the app starts. */
@RunWith(RobolectricTestRunner::class)
class AdControlTest {
    companion object {
        private lateinit var riskServer: TestRiskServer
        // A server rule no device hits, so the outcome is the same on every machine.
        private const val NO_HIT = """[{"code":"brand","val":"no-such-brand","level":1,"status":1}]"""
        // Reported once the first ad is shown.
        private const val ACTIVE = """[{"event":"active","rule":[{"time":24,"ipu":1,"ipuType":"splash"}]}]"""

        fun pre(audit: Boolean = false, sdk: Boolean = true, index: String = NO_HIT, apps: String = "[]") =
            """{"code":200,"msg":"ok","data":{"audit":$audit,"sdk":$sdk,"indexList":$index,"appList":$apps,"upConf":$ACTIVE,"time":12}}"""

        fun risk(hit: Boolean) = """{"code":200,"msg":"ok","data":{"riskHit":$hit,"riskIndex":"5","attribute":"0",""" +
                """"config":[{"name":"function_btn","type":"reward","num":"1"}]}}"""

        fun serve(pre: String, risk: String) = riskServer.serve(pre, risk)

        @JvmStatic @BeforeClass
        fun startServer() {
            riskServer = TestRiskServer(pre(), risk(false))
        }

        @JvmStatic @AfterClass
        fun stopServer() = riskServer.stop()
    }

    @Before
    fun clean() {
        resetAdState()
        riskServer.server.posts.clear()
    }

    // The Application asks for the pre-privacy config when it is created: the next test's gets this.
    @After
    fun restore() {
        serve(pre(), risk(false))
        resetAdState()
    }

    private fun posted(path: String, text: String) = riskServer.server.posts.any { it.startsWith(path) && text in it }

    @Test
    fun cleanConfigAndRiskResultTurnAdsOnAndHandOverThePlacements() {
        Robolectric.buildActivity(WakeActivity::class.java).setup()
        waitUntil {
            DataManager.findByName("function_btn") != null && posted("/api/event", "active") &&
                    posted("/api/comm_log", "ad open:open")
        }
        assertTrue(GmAdManager.isUseAdExp())
        assertTrue(GmAdManager.isAdSdkReady())
        assertEquals("reward", DataManager.findByName("function_btn")!!.type)
        // sdk mode without a risk hit: no policy dialog before the SDK starts.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(posted("/api/comm_log", "u_risk_req"))
    }

    /** Applies [json] as the server's answer to a fresh pre-privacy-config request. */
    private fun preConfig(json: String) {
        resetAdState()
        serve(json, risk(false))
        ControlManager.startExecutePreConfig()
        waitUntil { ControlManager.preConfigState == 1 }
    }

    @Test
    fun auditHitAppLocalRuleOrRiskHitTurnAdsOff() {
        settleInitThenReset()
        preConfig(pre(audit = true, sdk = false))
        assertFalse(GmAdManager.isUseAdExp())
        assertTrue(GmAdManager.isForbidSdkMode())
        waitUntil { posted("/api/comm_log", "\"msg\":\",ad open:close\"") }

        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.example.target" })
        preConfig(pre(apps = """["com.example.none","com.example.target"]"""))
        assertFalse(GmAdManager.isUseAdExp())
        assertTrue(GmAdManager.isForbidSdkMode())
        assertEquals(listOf("com.example.target"), ControlManager.hitAppInfo.hitAppList)
        waitUntil { posted("/api/comm_log", "非审核模式击中应用,ad open:close") && posted("/api/hit_app", "com.example.target") }

        preConfig(pre(index = """[{"code":"brand","val":"x,${Build.BRAND}"}]"""))
        assertFalse(GmAdManager.isUseAdExp())
        assertFalse(GmAdManager.isLocalAdExp())
        assertFalse(GmAdManager.isForbidSdkMode())
        assertFalse(ControlManager.canStartInitSdk())

        // Without sdk mode the decision waits for the risk result.
        preConfig(pre(sdk = false))
        assertFalse(GmAdManager.isUseAdExp() || GmAdManager.isForbidSdkMode())

        preConfig(pre())
        assertTrue(GmAdManager.isUseAdExp())
        serve(pre(), risk(true))
        ControlManager.startRiskTask()
        waitUntil { ControlManager.riskHitResult != null }
        assertFalse(GmAdManager.isUseAdExp())
        waitUntil { posted("/api/comm_log", "5,ad open:close") }
    }

    @Test
    fun feedbackReportsTheUsersText() {
        // The Application's own request is done before the next test starts.
        settleInitThenReset()
        ControlManager.feedbackMsg("按键没反应")
        waitUntil { posted("/api/comm_log", "\"event\":\"FeedUsEvent\",\"type\":\"0\",\"msg\":\"按键没反应\"") }
    }
}
