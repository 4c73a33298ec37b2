/*
 * Covers the quick-uninstall shortcut and the guide it opens. Two tests check that the dynamic
 * shortcut is published only when the risk result's hitFlag is false, whether RoomActivity reads
 * the result on setup or RiskHitCallback receives it. The third test walks the guide's ViewFlipper
 * pages in order: a splash run while openThirdApp is set, reason choice, a retention offer for
 * that reason, and an uninstall page whose ACTION_DELETE intent sets openThirdApp until the guide
 * resumes. Leaving then returns to WakeActivity without a second splash. The @After hook clears
 * riskHitResult because it is static state shared with other tests.
 */
package com.meldelor.uninstall

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.admodule.control.manager.RiskHitCallback
import com.meldelor.admodule.control.output.SzOutRiskHitDeviceResult
import com.meldelor.admodule.resp.base.AdBaseResponse
import com.meldelor.uninstall.ui.UninstallGuideActivity
import com.meldelor.uninstall.ui.UninstallReason
import com.meldelor.uninstall.ui.UninstallRetentionContents
import galrovan.android.tbh.cn.RoomActivity
import galrovan.android.tbh.cn.WakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UninstallGuideTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun noRiskResult() {
        ControlManager.riskHitResult = null
    }

    @Test
    fun homePublishesQuickUninstallOnlyWithHitFlag() {
        ControlManager.riskHitResult = null
        Robolectric.buildActivity(RoomActivity::class.java).setup()
        // A null risk result publishes no shortcut at all.
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty())
        // getHitFlag() is !riskHitResult.hitFlag.
        ControlManager.riskHitResult = SzOutRiskHitDeviceResult()
        Robolectric.buildActivity(RoomActivity::class.java).setup()
        // single() fails unless exactly one shortcut exists.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single()
        assertEquals("quick_uninstall", shortcut.id)
        assertEquals("快速卸载", shortcut.shortLabel)
    }

    @Test
    fun riskResultWithoutRiskPublishesQuickUninstallOnlyWithHitFlag() {
        val result = AdBaseResponse<SzOutRiskHitDeviceResult>()
        // hitFlag true gives no shortcut; the default result, with hitFlag false, publishes it.
        result.data = SzOutRiskHitDeviceResult().apply { hitFlag = true }
        RiskHitCallback().onSuccess(result)
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty())
        result.data = SzOutRiskHitDeviceResult()
        RiskHitCallback().onSuccess(result)
        assertEquals("quick_uninstall", ShortcutManagerCompat.getDynamicShortcuts(app).single().id)
    }

    @Test
    fun shortcutLeadsThroughReasonAndRetentionToUninstallOrBackHome() {
        UninstallShortcuts.publish(app)
        val controller = Robolectric.buildActivity(UninstallGuideActivity::class.java,
            ShortcutManagerCompat.getDynamicShortcuts(app).single().intent).setup()
        val guide = controller.get()
        val flipper = guide.requireViewById<ViewFlipper>(R.id.view_flipper)
        assertEquals(0, flipper.displayedChild)
        // Opening the guide sets openThirdApp before anything is clicked.
        assertTrue(SplashScreenManager.openThirdApp)
        click(guide, R.id.btn_see_solution)
        // The first click does not turn the page; page 1 appears only once the splash has
        // completed.
        assertEquals(0, flipper.displayedChild)
        // The splash runs on (agreeing to its policy dialog if it asks) until it completes.
        val deadline = System.currentTimeMillis() + 20_000
        // The loop itself never fails on its 20 s limit; the assertion after it reports a splash
        // that did not complete.
        while (flipper.displayedChild == 0 && System.currentTimeMillis() < deadline) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.findViewById<View>(com.meldelor.admodule.R.id.btn_policy_agree)?.performClick()
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(1, flipper.displayedChild)
        assertEquals("100%", text(guide, R.id.tv_loading_percent))
        assertFalse(SplashScreenManager.openThirdApp)

        val options = guide.requireViewById<ViewGroup>(R.id.layout_reason_options)
        // The first reason starts checked, and clicking another moves the single check to it. Each
        // entry is true only where the check image was built from the on drawable.
        assertEquals(listOf(true, false, false, false, false), checked(options))
        options.getChildAt(1).performClick()
        assertEquals(listOf(false, true, false, false, false), checked(options))
        click(guide, R.id.btn_see_solution)
        assertEquals(2, flipper.displayedChild)
        // Row 1 is TooComplex, so page 2 must show that reason's retention content, with one
        // bullet view per content bullet and the guide badge colour.
        val content = UninstallRetentionContents.forReason(UninstallReason.TooComplex)
        assertEquals(content.pageTitle, text(guide, R.id.tv_retention_title))
        assertEquals(UninstallReason.TooComplex.title, text(guide, R.id.tv_selected_reason_title))
        assertEquals(content.bullets.size, guide.requireViewById<ViewGroup>(R.id.layout_offer_bullets).childCount)
        assertEquals(guide.getColor(R.color.uninstall_offer_badge_guide),
            guide.requireViewById<TextView>(R.id.tv_offer_badge).currentTextColor)

        click(guide, R.id.btn_retention_primary)
        assertEquals(3, flipper.displayedChild)
        click(guide, R.id.btn_direct_uninstall)
        val delete = shadowOf(guide).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:" + guide.packageName, delete.dataString)
        assertTrue(SplashScreenManager.openThirdApp)
        // A pause and resume, as when returning from the system uninstall screen, clears
        // openThirdApp again.
        controller.pause().resume()
        assertFalse(SplashScreenManager.openThirdApp)

        // Keep-looking starts WakeActivity and finishes the guide.
        click(guide, R.id.btn_keep_looking)
        val home = shadowOf(guide).nextStartedActivity
        assertEquals(WakeActivity::class.java.name, home.component!!.className)
        assertTrue(guide.isFinishing)
        // No second splash: WakeActivity goes straight on to RoomActivity, once.
        val wake = Robolectric.buildActivity(WakeActivity::class.java, home).setup().get()
        assertEquals(RoomActivity::class.java.name, shadowOf(wake).nextStartedActivity.component!!.className)
        // Building WakeActivity already consumed the suppress flag, so a second call returns
        // false.
        assertFalse(UninstallGuide.consumeSuppressMainSplash())
        // The retention page's close button also leads back to WakeActivity.
        click(guide, R.id.btn_retention_close)
        assertEquals(WakeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    private fun click(a: UninstallGuideActivity, id: Int) = a.requireViewById<View>(id).performClick()

    private fun text(a: UninstallGuideActivity, id: Int) = a.requireViewById<TextView>(id).text.toString()

    private fun checked(options: ViewGroup) = (0 until options.childCount).map {
        val check = options.getChildAt(it).requireViewById<ImageView>(R.id.iv_reason_check)
        shadowOf(check.drawable).createdFromResId == R.drawable.bg_uninstall_check_on
    }
}
