/*
 * Tests of the first-run tour. They step through three slides with "下一步 →" and the final "立即体验",
 * leave early with "跳过", and start WakeActivity a second time with state already stored. Each way
 * out of the tour is checked by wentHome.
 */
package galrovan.android.tbh.cn.ui

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import app.local.SpManager
import galrovan.android.tbh.cn.RoomActivity
import galrovan.android.tbh.cn.TourActivity
import galrovan.android.tbh.cn.WakeActivity
import galrovan.android.tbh.cn.data.store.TourFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TourTest : RoomHarness() {
    private fun wentHome(from: Activity) {
        assertTrue(TourFlag(app).isCompleted())
        // nextStartedActivity takes the most recent intent the activity started. A missing
        // component gives a null class name, which fails the comparison.
        assertEquals(RoomActivity::class.java.name, shadowOf(from).nextStartedActivity.component?.className)
        assertTrue(from.isFinishing)
    }

    @Test fun nextThroughThreeSlidesThenStart() {
        launch(TourActivity::class.java)
        rule.onNodeWithText("欢迎来玩遥控小精灵").assertIsDisplayed()
        click("下一步 →")
        rule.onNodeWithText("红外发射就绪 · 即开即用").assertIsDisplayed()
        click("下一步 →")
        rule.onNodeWithText("一键测码 · 智能匹配").assertIsDisplayed()
        // On the last slide the skip control is gone, and the completed flag is still unset until
        // "立即体验" is tapped.
        gone("跳过")
        assertTrue(!TourFlag(app).isCompleted())
        click("立即体验")
        wentHome(activity)
    }

    @Test fun skipEndsTour() {
        launch(TourActivity::class.java)
        click("跳过")
        wentHome(activity)
    }

    @Test fun secondStartGoesStraightHome() {
        TourFlag(app).markCompleted()
        // Both the tour flag and the AGREEPOLICY value are stored before the launch; that is the
        // state this case covers.
        SpManager.getInstance().putBoolean("AGREEPOLICY", true)
        val wake = Robolectric.buildActivity(WakeActivity::class.java).setup().get()
        // Moves the main looper clock on 2 s, so anything posted with a delay within that time
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(RoomActivity::class.java.name, shadowOf(wake).nextStartedActivity.component?.className)
    }
}
