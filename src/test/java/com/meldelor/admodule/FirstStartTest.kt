/*
 * Robolectric tests of the first start: WakeActivity's loading label, the policy dialog and the
 * activity each answer starts. They run against a TestRiskServer that is given an audit-mode
 * config and a no-risk result. The companion object starts the server once for the class and stops
 * it after all tests, and resetAdState runs around each test. Two tests launch WakeActivity, wait
 * for the dialog and read the next started intent from the activity's shadow. The third drives
 * SplashScreenManager directly through a cancelled ValueAnimator, with no activity.
 */
package com.meldelor.admodule

import android.animation.ValueAnimator
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.local.SpManager
import com.meldelor.admodule.activity.SplashFinishListener
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.outstatus.AppStatusProcessor
import galrovan.android.tbh.cn.DocViewActivity
import galrovan.android.tbh.cn.RoomActivity
import galrovan.android.tbh.cn.TourActivity
import galrovan.android.tbh.cn.Urls
import galrovan.android.tbh.cn.WakeActivity
import galrovan.android.tbh.cn.data.store.TourFlag
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import galrovan.android.tbh.cn.R as AppR

/** The first start: WakeActivity's progress, the policy dialog and where each answer leads. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    companion object {
        private lateinit var server: TestRiskServer

        @JvmStatic @BeforeClass
        fun startServer() {
            // Audit mode, and a server rule no device hits (so the outcome is the same on every machine).
            server = TestRiskServer("""{"code":200,"msg":"ok","data":{"audit":true,"sdk":false,""" +
                    """"indexList":[{"code":"brand","val":"no-such-brand"}],"appList":[],"upConf":[],"time":12}}""",
                """{"code":200,"msg":"ok","data":{"riskHit":false,"riskIndex":"0","attribute":"0","config":[]}}""")
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Runs both before and after each test: one test leaves AGREEPOLICY true while another expects
     * it false, and JUnit fixes no order between tests.
     */
    @Before @After
    fun clean() = resetAdState()

    /**
     * setup() takes the activity through create, start and resume, but the dialog may show only
     * later. So the helper waits for it and then returns the latest dialog.
     */
    private fun startUntilDialog(): Pair<WakeActivity, android.app.Dialog> {
        val activity = Robolectric.buildActivity(WakeActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return activity to ShadowDialog.getLatestDialog()
    }

    @Test
    fun agreeGoesToTourThenHomeAndIsRemembered() {
        val (activity, dialog) = startUntilDialog()
        val stage = activity.requireViewById<TextView>(AppR.id.tv_stage)
        // While the dialog waits, the label holds some percentage. The label text is passed as the
        // failure message, so a mismatch shows what was there.
        assertTrue(stage.text.toString(), Regex("加载中 \\d+%").matches(stage.text))
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("同意", "不同意", "《用户协议》《隐私政策》")))
        assertFalse(SpManager.getInstance().prefs.getBoolean("AGREEPOLICY", false))

        // R here resolves to com.meldelor.admodule.R, the module's resources, while AppR is the
        // app's.
        dialog.requireViewById<View>(R.id.btn_policy_agree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SpManager.getInstance().prefs.getBoolean("AGREEPOLICY", false))
        // The SDK may start now: the 0→100 progress runs, then the tour of a first run.
        waitUntil { activity.isFinishing }
        assertEquals("加载中 100%", stage.text.toString())
        assertEquals(TourActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The next start asks no more and, once the tour is done, goes home.
        TourFlag(activity).markCompleted()
        val again = Robolectric.buildActivity(WakeActivity::class.java).setup().get()
        waitUntil { again.isFinishing }
        // This is still the first start's dialog, which shows the second start created none of its
        // own.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(RoomActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun linksOpenTheTextsAndDisagreeClosesTheApp() {
        val (activity, dialog) = startUntilDialog()
        val links = dialog.requireViewById<TextView>(R.id.tv_policy_links)
        val spans = (links.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // zip stops at the shorter list, so the span count is checked after the loop. With one
        // span, only TERMS would be checked and the loop would still pass.
        for ((span, url) in spans.zip(listOf(Urls.TERMS, Urls.PRIVACY))) {
            span.onClick(links)
            // nextStartedActivity removes the intent it returns. Each pass therefore sees only its
            // own click's intent, and the later null check sees only what disagree started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(DocViewActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("extra_url"))
        }
        assertEquals(2, spans.size)
        assertTrue(AppStatusProcessor.isPrivacyOpened())
        assertTrue(dialog.isShowing)

        dialog.requireViewById<View>(R.id.btn_policy_disagree).performClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(SpManager.getInstance().prefs.getBoolean("AGREEPOLICY", false))
    }

    @Test
    fun aCancelledProgressCompletesOnceWithoutAFinalHundred() {
        val seen = ArrayList<String>()
        val manager = SplashScreenManager.Builder(null).setCallback(object : SplashScreenManager.SplashScreenCallback {
            override fun onProgressUpdate(progress: Int) { seen += "$progress" }
            override fun onComplete() { seen += "done" }
        }).build()
        // As when the ad status check cancels the 0→100 progress: cancel, then the platform's end.
        ValueAnimator.ofInt(0, 100).apply { addListener(SplashFinishListener(manager)); start(); cancel() }
        // A cancelled ValueAnimator calls onAnimationCancel and then onAnimationEnd. The expected
        // list holds no progress value, so 100 is never reported, and a single "done", so the two
        // calls complete only once.
        assertEquals(listOf("done"), seen)
    }
}
