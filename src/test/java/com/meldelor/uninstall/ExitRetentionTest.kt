/*
 * Drives the back-press exit dialog on RoomActivity. A first back press shows it, and keep-using
 * closes it without finishing the activity. A second press, with a one-entry exit interstitial
 * configured and ads on, takes the direct-exit path. While that ad plays, the test checks that the
 * dialog stays locked. Then it finishes the activity and lets the ad end, so only the flags clear.
 * The @After hook switches ads back off because these settings live in static state that later
 * tests share.
 */
package com.meldelor.uninstall

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSdk
import com.bytedance.sdk.openadsdk.PlaceholderAd
import com.meldelor.admodule.GmAdManager
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.apiprocessor.OutIntAdApi
import com.meldelor.admodule.bean.AdItem
import galrovan.android.tbh.cn.RoomActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExitRetentionTest {
    @After
    fun adsOff() {
        GmAdManager.setUseAdExp(false, "")
        GmAdManager.setAdSdkReady(false)
        DataManager.initData(ArrayList())
        OutIntAdApi.clearFlag()
    }

    @Test
    fun backOnHomeAsksThenDirectExitRunsTheExitPlacement() {
        val home = Robolectric.buildActivity(RoomActivity::class.java).setup().get()
        home.onBackPressedDispatcher.onBackPressed()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        first.requireViewById<View>(R.id.btn_keep_using).performClick()
        assertFalse(first.isShowing)
        assertFalse(home.isFinishing)

        // The "exit" placement is one interstitial, with ads on.
        DataManager.initData(listOf(AdItem().apply { name = "exit"; type = "int"; num = "1" }))
        AdSdk.init(home, "")
        GmAdManager.setUseAdExp(true, "")
        GmAdManager.setAdSdkReady(true)
        OutIntAdApi.clearFlag()
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Each back press builds a new dialog, so the locked-state checks must use this second
        // instance rather than the first.
        assertNotSame(first, dialog)
        val keep = dialog.requireViewById<View>(R.id.btn_keep_using)
        dialog.requireViewById<View>(R.id.btn_direct_exit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ad plays and its end (which would exitProcess) is not delivered yet: the dialog is
        // locked, and neither 继续使用 nor a back press gets past it.
        assertTrue("广告" in texts(home.requireViewById<View>(android.R.id.content)))
        assertTrue(UninstallExitHandler.isAwaitingExitAd)
        assertFalse(keep.isEnabled)
        assertFalse(shadowOf(dialog).isCancelable)
        // Neither the disabled button nor the back press may dismiss the dialog or replace it with
        // a new one.
        keep.performClick()
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(dialog.isShowing)
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertFalse(home.isFinishing)

        // An end on an activity already finishing only clears the flags (no process exit).
        home.finish()
        // Advancing by the placeholder show time delivers the ad's end. Because the activity is
        // already finishing, the handler only resets isAwaitingExitAd and re-enables keep-using
        // instead of ending the process, which would end the test JVM too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAd.SHOW_MILLIS))
        assertFalse(UninstallExitHandler.isAwaitingExitAd)
        assertTrue(keep.isEnabled)
    }

    /**
     * Unlike the shared helper in the admodule tests, this walk does not skip hidden views.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
