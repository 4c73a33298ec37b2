/*
 * Tests of home, the add-remote flow and the remote panels on RoomHarness. Transmitted codes are
 * checked through the sent helper and the ShadowIrEmitter counters, and saved remotes through
 * vault. Remotes are seeded with vault.save(name, deviceId, brandId, candidateId) before home() so
 * the list opens with them. The last test builds a code database file by hand to check how
 * RemoteCatalog reads a row whose source is NULL.
 */
package galrovan.android.tbh.cn.ui

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import galrovan.android.tbh.cn.ShadowIrEmitter
import galrovan.android.tbh.cn.data.RemoteCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Home, the add-remote flow (category → brand → match) and the remote panels. */
class RemoteTest : RoomHarness() {
    /**
     * Opens a saved remote and waits until its panel header shows the device type as paired.
     */
    private fun openPanel(name: String, device: String) {
        click(name)
        await("$device · 已配对 ✓")
    }

    @Test fun addRemoteFromEmptyHome() {
        home()
        shows("还没有小伙伴呢"); shows("家里有 0 个伙伴")
        click("开始添加")
        await("电视"); click("电视")
        await("全部品牌 · 3 个")
        val search = rule.onNode(hasSetTextAction())
        // Typing 海 narrows the three brands to one; clearing the field restores the full list
        // before 小米 is picked.
        search.performTextInput("海")
        shows("全部品牌 · 1 个"); shows("海信"); gone("小米")
        search.performTextClearance()
        click("小米")
        // Matching walks the candidates in order, from 1 / 3 up. Here vol+ goes out from kk:1001,
        // then from kk:1002 after one no-reaction answer.
        await("1 / 3")
        click("测试")
        sent("kk:1001", "vol+")
        assertEquals(38000, ShadowIrEmitter.lastFrequency)
        rule.onNodeWithText("没反应", substring = true).performClick()
        shows("2 / 3")
        click("测试")
        sent("kk:1002", "vol+")
        click("成功")
        await("家里有 1 个伙伴"); shows("小米电视")
        // Only the confirmed candidate is saved, under the brand and device name.
        assertEquals(listOf("小米电视 1 1 kk:1002"), vault.list().map { "${it.name} ${it.deviceId} ${it.brandId} ${it.candidateId}" })
    }

    @Test fun tvPanelWheelKeysTransmit() {
        vault.save("小米电视", "1", "1", "kk:1001")
        home()
        openPanel("小米电视", "电视")
        mapOf("⏻" to "power", "MUTE" to "mute", "信号源" to "source", "▲" to "up", "▼" to "down", "◀" to "left",
            "▶" to "right", "OK" to "ok", "⌂" to "home", "☰" to "menu", "↩" to "back", "⚙" to "settings")
            .forEach { (label, key) -> click(label); sent("kk:1001", key) }
        // Volume and channel share the + and − labels, so i / 2 picks the first pair for i 0 and 1
        // (vol+, vol-) and the second pair for i 2 and 3 (ch+, ch-).
        listOf("+" to "vol+", "−" to "vol-", "+" to "ch+", "−" to "ch-").forEachIndexed { i, (label, key) ->
            rule.onAllNodesWithText(label)[i / 2].performClick(); sent("kk:1001", key)
        }
        // The 12 keys in the map plus the 4 rocker presses make 16 transmissions.
        assertEquals(16, ShadowIrEmitter.count)
    }

    @Test fun airConditionerGetsGenericPanelAndDeletes() {
        vault.save("格力空调", "2", "5", "smartir:1")
        home()
        openPanel("格力空调", "空调")
        // An air conditioner gets no wheel OK key; instead it shows six generic function buttons.
        gone("OK"); shows("功能按键 · 6 个")
        click("⏻ 电源 开/关"); sent("smartir:1", "power")
        click("温度+"); sent("smartir:1", "temperature_up")
        click("✕")
        shows("删除「格力空调」？")
        click("删除")
        await("家里有 0 个伙伴")
        assertTrue(vault.list().isEmpty())
    }

    @Test fun withoutEmitterToastsAndSendsNothing() {
        ShadowIrEmitter.reset(emitter = false)
        vault.save("小米电视", "1", "1", "kk:1001")
        home()
        openPanel("小米电视", "电视")
        // The toast is shown at most once per 2.5 s of uptime; Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        click("OK")
        assertEquals("当前手机不支持红外发射，无法控制家电", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ShadowIrEmitter.count)
    }

    @Test fun codeRowWithoutSourceCountsAsKk() {
        // A code database (user_version 1, so it is not replaced) with one row whose SOURCE is NULL.
        SQLiteDatabase.openOrCreateDatabase(File(app.filesDir, "irlocaldata_decrypted.db"), null).use { db ->
            db.execSQL("create table ircode_src (ID, PULSES)")
            db.execSQL("create table remote_ircode (ID, DEVICE_ID, BRAND_ID, FREQUENCY, SRC_ID, EXT_FLAG, SOURCE)")
            db.execSQL("insert into ircode_src values (?, ?)", arrayOf("s1", """{"power":[9000,4500,560]}"""))
            // Values in column order: id, device, brand, frequency, code-source id, ext flag, and
            // a NULL source.
            db.execSQL("insert into remote_ircode values (?, ?, ?, ?, ?, ?, ?)", arrayOf("kk:1", "1", "1", 38000, "s1", 0, null))
            db.version = 1
        }
        // The NULL source must read as kk both in the candidate list for device 1 and brand 1 and
        // in a lookup by id.
        val catalog = RemoteCatalog(app)
        assertEquals(listOf("kk:1 kk"), catalog.getCandidates("1", "1").map { "${it.id} ${it.source}" })
        assertEquals("kk", catalog.getCandidate("kk:1")!!.source)
    }
}
