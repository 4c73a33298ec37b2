/*
 * Checks that a button routed through commonButtonClick first plays a reward video and only then
 * runs its continuation. This happens when ads are on and the config has a reward entry named
 * function_btn. Setup waits for the Application's config request, resets module state, builds
 * RoomActivity and turns the ad SDK and the experiment on. Each test then drives the main looper
 * to let the video appear, end or be closed, and counts continuations in proceeded.
 */
package com.meldelor.admodule

import android.os.Looper
import android.view.View
import com.bytedance.sdk.openadsdk.AdSdk
import com.bytedance.sdk.openadsdk.PlaceholderAd
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.bean.AdItem
import galrovan.android.tbh.cn.RoomActivity
import galrovan.android.tbh.cn.commonButtonClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A function button plays the reward video the config asks for before it goes on. */
@RunWith(RobolectricTestRunner::class)
class RewardGateTest {
    private lateinit var home: RoomActivity
    private lateinit var content: View
    /**
     * Counts how often the click's continuation ran; it starts at 0 in every test because JUnit
     * builds a new instance per test method.
     */
    private var proceeded = 0

    @Before
    fun adsOnWithRewardedFunctionButton() {
        // Must run before the rest of setup, so that the reset lands after the Application's own
        // request and the lines below build on a clean state.
        settleInitThenReset()
        home = Robolectric.buildActivity(RoomActivity::class.java).setup().get()
        content = home.requireViewById(android.R.id.content)
        AdSdk.init(home, "")
        GmAdManager.setAdSdkReady(true)
        GmAdManager.setUseAdExp(true, "")
        DataManager.initData(listOf(AdItem().apply { name = "function_btn"; type = "reward"; num = "1" }))
    }

    @After
    fun tidy() = resetAdState()

    private fun click() = commonButtonClick(home) { proceeded++ }

    @Test
    fun playsTheRewardVideoAndProceedsWhenItEnds() {
        click()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("广告" in texts(content))
        assertEquals(0, proceeded)
        // Advancing by the placeholder ad's show time ends the video, which runs the continuation
        // once and takes the ad view off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAd.SHOW_MILLIS))
        assertEquals(1, proceeded)
        assertFalse("广告" in texts(content))
    }

    @Test
    fun aSkippedVideoAsksForTheWholeVideoAndDoesNotProceed() {
        click()
        shadowOf(Looper.getMainLooper()).idle()
        findText(content, "关闭")!!.performClick()
        assertEquals("请观看完整视频", ShadowToast.getTextOfLatestToast())
        assertFalse("广告" in texts(content))
        assertEquals(0, proceeded)
    }

    @Test
    fun proceedsAtOnceWithAdsOffOrNoRewardConfigured() {
        GmAdManager.setUseAdExp(false, "")
        click()
        assertEquals(1, proceeded)
        GmAdManager.setUseAdExp(true, "")
        // An empty config has no function_btn entry, so even with ads on the click proceeds at
        // once and no ad view ever appears.
        DataManager.initData(ArrayList())
        click()
        assertEquals(2, proceeded)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("广告" in texts(content))
    }
}
