/*
 * A base for Robolectric screen tests written in Compose. Before each test it clears the IR and
 * audio shadows and gives DataManager an empty list. A test then launches an activity through
 * ActivityScenario and drives it by visible text with the click, shows, gone and await helpers.
 * After a tap that should transmit, sent() compares the pulse array ShadowIrEmitter recorded last
 * with the one read from the code database for that code set and key. ShadowNoiseTrack counts the
 * PCM samples written to an AudioTrack and can delay each write.
 */
package galrovan.android.tbh.cn.ui

import android.app.Activity
import android.app.Application
import android.media.AudioTrack
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.meldelor.admodule.activity.DataManager
import galrovan.android.tbh.cn.RoomActivity
import galrovan.android.tbh.cn.ShadowIrEmitter
import galrovan.android.tbh.cn.data.IrCodebook
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/** Common ground of the screen tests: a fresh App, no ad config (function buttons proceed at once), a tall screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowIrEmitter::class, ShadowNoiseTrack::class], qualifiers = "w400dp-h1000dp")
abstract class RoomHarness {
    /**
     * The empty rule starts no activity itself, so a test must call launch, home or openTool
     * before it looks up any node.
     */
    @get:Rule val rule = createEmptyComposeRule()
    val app: Application = ApplicationProvider.getApplicationContext()
    val vault by lazy { SavedRemoteStore(app) }
    /**
     * Set inside onActivity; reading it before a launch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    private var scenario: ActivityScenario<*>? = null

    @Before fun fresh() {
        // Companion and shadow fields are static and outlive a single test. Clearing them here
        // stops one test's pattern, sample count or delay from leaking into the next, and puts
        // slow back to 0 so writes do not sleep.
        ShadowIrEmitter.reset(); ShadowNoiseTrack.last = null; ShadowNoiseTrack.samples = 0; ShadowNoiseTrack.slow = 0
        DataManager.initData(ArrayList())
    }

    /**
     * scenario stays null when a test never launched anything, so nothing is closed.
     */
    @After fun close() { scenario?.close() }

    /**
     * onActivity hands over the launched instance on the main thread; the scenario is kept so
     * close() can end it.
     */
    fun <A : Activity> launch(cls: Class<A>) { scenario = ActivityScenario.launch(cls).onActivity { activity = it } }
    fun home() = launch(RoomActivity::class.java)
    fun openTool(card: String) { home(); click("🧰"); click(card) }

    fun click(text: String) { rule.onNodeWithText(text).performClick() }
    fun shows(text: String) { rule.onNodeWithText(text).assertExists() }
    /**
     * Counts every matching node, so this passes only when none carries the text.
     */
    fun gone(text: String) { rule.onAllNodesWithText(text).assertCountEquals(0) }
    /**
     * Returns false instead of throwing when nothing matches, which lets await poll it.
     */
    fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls for up to 5000 ms and throws a timeout if the text never appears.
     */
    fun await(text: String) = rule.waitUntil(5_000) { has(text) }

    /** The pulse array the code database holds for [key] of code set [id]. */
    fun pattern(id: String, key: String): IntArray = IrCodebook(app).openReadOnly().use { db ->
        db.rawQuery("select s.PULSES from remote_ircode r join ircode_src s on s.ID = r.SRC_ID where r.ID = ?", arrayOf(id)).use {
            it.moveToFirst()
            // PULSES holds a JSON object keyed by button. For example, {"power":[9000,4500]} with
            // key "power" gives intArrayOf(9000, 4500). A key that is absent makes getJSONArray
            // throw.
            val a = JSONObject(it.getString(0)).getJSONArray(key)
            IntArray(a.length()) { i -> a.getInt(i) }
        }
    }

    /**
     * The key doubles as the assertion message, so a mismatch names the button; the arrays are
     * compared element by element.
     */
    fun sent(id: String, key: String) = assertArrayEquals(key, pattern(id, key), ShadowIrEmitter.lastPattern)
}

/**
 * Records the AudioTrack that is played and the PCM samples written to it (Robolectric drops short[] writes);
 * each write takes [slow] ms, as on a device whose audio buffer is full.
 */
@Implements(AudioTrack::class)
class ShadowNoiseTrack : ShadowAudioTrack() {
    companion object {
        @Volatile var last: AudioTrack? = null
        @Volatile var samples = 0
        @Volatile var slow = 0L
    }

    /**
     * The AudioTrack this shadow stands for, which play() stores in last.
     */
    @RealObject private lateinit var real: AudioTrack

    /**
     * Calling super.play() keeps the base shadow's playing state.
     */
    @Implementation override fun play() { last = real; super.play() }

    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        Thread.sleep(slow)
        samples += size
        return size
    }
}
