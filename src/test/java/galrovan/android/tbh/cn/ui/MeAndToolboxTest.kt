/*
 * Compose UI tests of the me tab and the toolbox, built on RoomHarness and its helpers home,
 * click, shows, gone, openTool, rule, vault, app and activity. The me tab shows two counts for the
 * saved remotes and opens two info dialogs. It also sends the terms and privacy links to
 * DocViewActivity. The toolbox tests open each tool and drive it by the Compose main clock,
 * ShadowIrEmitter, the ShadowNoiseTrack shadow and Robolectric's camera shadows.
 */
package galrovan.android.tbh.cn.ui

import android.Manifest
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics.LENS_FACING
import android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK
import android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.AudioTrack
import android.os.HandlerThread
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import galrovan.android.tbh.cn.DocViewActivity
import galrovan.android.tbh.cn.ShadowIrEmitter
import galrovan.android.tbh.cn.Urls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers

/** The "me" page and the toolbox tools. */
class MeAndToolboxTest : RoomHarness() {
    /**
     * Takes the next started intent and checks that it targets DocViewActivity with the given url
     * and title extras. It returns the intent so a test can launch that page with it.
     */
    private fun started(url: String, title: String): Intent = shadowOf(activity).nextStartedActivity.also {
        assertEquals(DocViewActivity::class.java.name, it.component?.className)
        assertEquals(url, it.getStringExtra("extra_url"))
        assertEquals(title, it.getStringExtra("extra_title"))
    }

    @Test fun meCountsLinksAndDialogs() {
        home()
        // Three rows, two of them with the same name and ids but different candidates, so the
        // page's two counts read 3 and 2.
        vault.save("小米电视", "1", "1", "kk:1001"); vault.save("海信电视", "1", "2", "kk:1004"); vault.save("小米电视", "1", "1", "kk:1002")
        click("♥")
        shows("3"); shows("2")
        click("帮助与反馈"); shows("帮助小手册"); click("好嘞"); gone("帮助小手册")
        click("关于"); shows("关于遥控小精灵"); click("好嘞"); gone("关于遥控小精灵")
        click("用户协议")
        val terms = started(Urls.TERMS, "用户协议")
        click("隐私政策")
        started(Urls.PRIVACY, "隐私政策")
        val page = Robolectric.buildActivity(DocViewActivity::class.java, terms).setup().get()
        // DocViewActivity's content is one ViewGroup with the title TextView first and the WebView
        // second.
        val box = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertEquals("用户协议", (box.getChildAt(0) as TextView).text)
        assertEquals(Urls.TERMS, shadowOf(box.getChildAt(1) as WebView).lastLoadedUrl)
    }

    @Test fun eachToolboxCardOpensItsTool() {
        home(); click("🧰")
        // Each card must open a screen showing its marker text, and the back arrow must return to
        // the toolbox, whose heading contains 小精灵的.
        mapOf("红外小体检" to "开始检测 ↗", "决定不了" to "决定不了？让小精灵决定！", "助睡白噪音" to "助眠白噪音",
            "番茄钟" to "25:00", "屏幕镜子" to "需要相机权限才能照镜子，点此授权")
            .forEach { (card, mark) -> click(card); shows(mark); click("←"); shows("小精灵的") }
    }

    @Test fun irSelfTestPassesWithEmitter() {
        openTool("红外小体检")
        shows("准备好啦")
        click("开始检测 ↗")
        // 2.5 s on the Compose clock covers the whole self-test: five transmissions at 38000 Hz.
        rule.mainClock.advanceTimeBy(2_500)
        shows("通过 ✓")
        assertEquals(5, ShadowIrEmitter.count)
        assertEquals(38000, ShadowIrEmitter.lastFrequency)
    }

    @Test fun irSelfTestReportsUnsupportedWithoutEmitter() {
        // Without an emitter the tool reports no support before the start. Pressing start only
        // turns the button into a retry, and nothing is transmitted.
        ShadowIrEmitter.reset(emitter = false)
        openTool("红外小体检")
        shows("不支持")
        click("开始检测 ↗")
        shows("再来一次 ↻")
        assertEquals(0, ShadowIrEmitter.count)
    }

    @Test fun decisionToyDecides() {
        openTool("决定不了")
        fun roll(button: String, options: List<String>) {
            click(button)
            rule.mainClock.advanceTimeBy(1_000)
            // After 1 s exactly one possible outcome must be on screen; the button label names the
            // roll that failed.
            assertEquals(button, 1, options.count { has(it) })
        }
        roll("骰 一 下 ⤴", (1..6).map { "$it" })
        click("抛硬币"); roll("抛 硬 币 ⤴", listOf("正", "反"))
        click("抽签"); roll("抽 一 张 ⤴", listOf("外卖", "下楼吃", "煮泡面", "随便点", "再等等"))
    }

    @Test fun pomodoroCountsPausesResetsAndBreaks() {
        openTool("番茄钟")
        // The tick loop restarts on recomposition, so let the click recompose before moving the clock.
        fun press(button: String, ms: Long = 0) { click(button); rule.waitForIdle(); rule.mainClock.advanceTimeBy(ms) }
        shows("25:00"); shows("专注中")
        // 3.5 s of running takes 25:00 to 24:57; the 5 s advanced while paused leave it there.
        press("开  始", 3_500); shows("24:57")
        press("暂  停", 5_000); shows("24:57")
        press("重置"); shows("25:00")
        // A full 25 minutes plus 0.5 s ends the session: a 05:00 break starts, the finished count
        // becomes 1 and the button offers start again.
        press("开  始", 25 * 60_000L + 500)
        shows("休息中"); shows("05:00"); shows("已完成 1 个番茄"); shows("开  始")
    }

    @Test fun whiteNoiseStartsAndStopsTrack() {
        openTool("助睡白噪音")
        shows("未播放")
        click("雨声")
        // Samples are written off the main thread, so the test waits in real time for the first
        // ones rather than moving the Compose clock.
        rule.waitUntil(5_000) { ShadowNoiseTrack.samples > 0 }
        shows("▶ 播放中")
        val track = ShadowNoiseTrack.last!!
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        // Switching while the old writer is stuck in a write longer than stop()'s join still ends it.
        ShadowNoiseTrack.slow = 400
        click("风声")
        // The old track must reach STATE_UNINITIALIZED, the state AudioTrack takes once released,
        // even though its writer outlived the join.
        rule.waitUntil(5_000) { track.state == AudioTrack.STATE_UNINITIALIZED }
        val wind = ShadowNoiseTrack.last!!
        ShadowNoiseTrack.slow = 0
        // Clicking the playing label stops playback, and the wind track must be released as well.
        click("▶ 播放中")
        shows("未播放")
        rule.waitUntil(5_000) { wind.state == AudioTrack.STATE_UNINITIALIZED }
    }

    @Test fun mirrorOpensAndClosesFrontCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        // Camera 0 faces back and camera 1 faces front, so an opened device with id 1 shows that
        // the mirror picks the front one.
        listOf("0" to LENS_FACING_BACK, "1" to LENS_FACING_FRONT).forEach { (id, facing) ->
            cameras.addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(LENS_FACING, facing) })
        }
        openTool("屏幕镜子")
        rule.waitForIdle()
        fun find(v: View): TextureView? = v as? TextureView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric draws nothing, so the surface never becomes available by itself.
        find(activity.window.decorView)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 480)
        // The last opened device is read from ShadowCameraManager by reflection.
        val device = ReflectionHelpers.getStaticField<CameraDevice>(ShadowCameraManager::class.java, "lastDevice")
        assertEquals("1", device.id)
        // Let the camera thread deliver onOpened / onConfigured.
        val camThread = Thread.getAllStackTraces().keys.first { it.name == "cam2-preview-jl" } as HandlerThread
        shadowOf(camThread.looper).idle()
        click("←")
        shows("小精灵的")
        // Leaving the mirror must end the camera thread and close the device; a closed
        // CameraDevice throws IllegalStateException from createCaptureRequest.
        camThread.join(5_000)
        assertFalse(camThread.isAlive)
        assertThrows(IllegalStateException::class.java) { device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) }
    }
}
