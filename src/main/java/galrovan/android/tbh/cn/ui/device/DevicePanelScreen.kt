/*
 * Renders the control screen for one saved remote. It finds the remote in the saved store by id,
 * then loads its code candidate and device name off the main thread from the catalog. The device
 * name picks the colour and icon set and chooses the layout: a direction-wheel panel with power,
 * volume, channel and navigation keys for four device keys, or the generic key panel for every
 * other key. Every button goes through one sendKey lambda, which looks up the pulse pattern for a
 * key name in the loaded candidate and transmits it through the emitter. The delete button opens a
 * confirmation dialog that removes the remote from the store and then navigates back.
 */
package galrovan.android.tbh.cn.ui.device

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import galrovan.android.tbh.cn.commonButtonClick
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.RemoteCandidate
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ir.IrEmitter
import galrovan.android.tbh.cn.ui.add.deviceKeyFromName
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.PlMascot
import galrovan.android.tbh.cn.ui.common.PlPillButton
import galrovan.android.tbh.cn.ui.common.PlRoundIconButton
import galrovan.android.tbh.cn.ui.common.claymationCircleShadow
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.common.s33
import galrovan.android.tbh.cn.ui.common.s99
import galrovan.android.tbh.cn.ui.common.playfulNeutralCard
import galrovan.android.tbh.cn.ui.dialog.DeleteConfirmDialog
import galrovan.android.tbh.cn.ui.theme.AppPalette
import galrovan.android.tbh.cn.ui.theme.DeviceColors

/** 遥控面板:电视类设备显示方向轮盘面板,其他设备显示通用按键面板。 */
@Composable
fun DevicePanelScreen(
    catalog: RemoteCatalog, vault: SavedRemoteStore, emitter: IrEmitter, remoteId: String, onBack: () -> Unit,
) {
    // A safe cast, so activity is null when the composition context is not an Activity; it is
    // passed to commonButtonClick as it is.
    val activity = LocalContext.current as? Activity
    // The saved list is scanned during composition and only again when remoteId changes; an
    // unknown id gives null, which disables loading, the hint text and deletion.
    val remote = remember(remoteId) { vault.list().firstOrNull { it.id == remoteId } }
    // Stays null until the effect below finishes, and stays null for good when remote is null.
    var candidate by remember { mutableStateOf<RemoteCandidate?>(null) }
    var devName by remember { mutableStateOf("") }
    var confirmDelete by remember { mutableStateOf(false) }

    // 候选码与设备名都在 IO 线程加载
    LaunchedEffect(remoteId) {
        // With no matching remote nothing is loaded, so candidate stays null and devName stays
        // empty.
        if (remote == null) return@LaunchedEffect
        // The two loads run one after the other, each on its own IO hop: the candidate is
        // published first, so keys can work before the name, colour and layout arrive. The effect
        // restarts if remoteId changes.
        candidate = withContext(Dispatchers.IO) { findCandidate(catalog, remote) }
        devName = withContext(Dispatchers.IO) { deviceName(catalog, remote) }
    }

    // Recomputed on every recomposition; until the name loads, devName is empty, so the first
    // frames use whatever styling the empty name maps to.
    val visual = DeviceColors.forDeviceKey(deviceKeyFromName(devName))
    // candidate is copied to a local because a delegated state property cannot be smart-cast. A
    // key missing from the candidate sends an empty pulse array, and with no candidate the
    // frequency falls back to 38000. For example, pressing power before loading ends calls
    // transmit(38000, []).
    val sendKey: (String) -> Unit = { key ->
        val current = candidate
        val pulse = current?.keys?.get(key) ?: intArrayOf()
        commonButtonClick(activity) {
            emitter.transmit(current?.frequency ?: 38000, pulse)
        }
    }

    Column(Modifier.fillMaxSize().background(AppPalette.bg)) {
        // 顶栏:返回 · 设备名 · 删除
        Row(Modifier.fillMaxWidth().padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            PlBackButton(onClick = onBack)
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                // A blank name shows the placeholder "设备" in front of the paired marker.
                Text("${devName.ifBlank { "设备" }} · 已配对 ✓", color = visual.color, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                Text(remote?.name ?: "遥控", color = AppPalette.ink, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp,
                    modifier = Modifier.padding(top = 1.dp))
            }
            // Only raises the flag; the dialog itself is composed later, in whichever layout
            // branch is active.
            PlRoundIconButton("✕", { confirmDelete = true })
        }

        // 设备插画
        Box(Modifier.fillMaxWidth().padding(bottom = 10.dp), contentAlignment = Alignment.Center) {
            PlMascot(visual.iconRes, visual.color, 96.dp)
        }

        // 非电视类设备使用通用按键面板
        val deviceKey = deviceKeyFromName(devName)
        // Only these four device keys get the wheel layout; an empty name maps to "tv". Every other
        // key gets the generic panel.
        if (deviceKey !in setOf("tv", "stb", "box", "projector")) {
            // Receives the possibly null candidate, so it may render before codes are loaded.
            GenericKeyPanel(candidate, visual.color, sendKey)
            // The dialog is repeated here because the early return below skips the one at the end
            // of the column; the generic branch also never shows the loading hint.
            if (confirmDelete && remote != null) DeleteConfirmDialog(remote.name, { confirmDelete = false }) { vault.delete(remote.id); confirmDelete = false; onBack() }
            return@Column
        }

        // 顶部功能键行 pill:⏻ 电源 / MUTE / 信号源
        Row(Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Power is the only pill drawn selected and in the danger colour.
            PlPillButton("⏻", AppPalette.danger, selected = true, modifier = Modifier.weight(1f).height(54.dp)) { sendKey("power") }
            PlPillButton("MUTE", visual.color, selected = false, modifier = Modifier.weight(1f).height(54.dp)) { sendKey("mute") }
            PlPillButton("信号源", visual.color, selected = false, modifier = Modifier.weight(1f).height(54.dp)) { sendKey("source") }
        }

        // 中央方向轮盘 + OK:白底,描边与文字跟随设备色
        Box(Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 18.dp), contentAlignment = Alignment.Center) {
            // Children of a Box stack in order, so the shadow is drawn first, then the white ring
            // with its arrows, and the OK disc last, on top of the ring's centre.
            Box(Modifier.size(232.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(220.dp).claymationCircleShadow(visual.color.s33, offsetY = 6.dp))
                Box(Modifier.size(220.dp).clip(CircleShape).background(Color.White)
                    .border(3.dp, visual.color.s33, CircleShape)) {
                    // Each arrow hit area is 40dp, inset 14dp from the edge of the 220dp ring, so
                    // it stays clear of the 110dp OK disc.
                    Box(Modifier.align(Alignment.TopCenter).padding(top = 14.dp).size(40.dp).clickable { sendKey("up") }, contentAlignment = Alignment.Center) { Text("▲", color = visual.color, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold) }
                    Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 14.dp).size(40.dp).clickable { sendKey("down") }, contentAlignment = Alignment.Center) { Text("▼", color = visual.color, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold) }
                    Box(Modifier.align(Alignment.CenterStart).padding(start = 14.dp).size(40.dp).clickable { sendKey("left") }, contentAlignment = Alignment.Center) { Text("◀", color = visual.color, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold) }
                    Box(Modifier.align(Alignment.CenterEnd).padding(end = 14.dp).size(40.dp).clickable { sendKey("right") }, contentAlignment = Alignment.Center) { Text("▶", color = visual.color, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold) }
                }
                Box(Modifier.size(118.dp), contentAlignment = Alignment.Center) {
                    Box(Modifier.size(110.dp).claymationCircleShadow(visual.color.s99, offsetY = 6.dp))
                    // clickable comes after clip, so the touch ripple stays inside the circle.
                    Box(Modifier.size(110.dp).clip(CircleShape).background(visual.color).clickable { sendKey("ok") }, contentAlignment = Alignment.Center) {
                        Text("OK", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
                    }
                }
            }
        }

        // 音量 / 频道 摇杆
        Row(Modifier.fillMaxWidth().padding(horizontal = 22.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Each rocker maps its halves to a "+" and "-" key name, here vol+ and vol-.
            Rocker(Modifier.weight(1f), visual.color, "音量", { sendKey("vol+") }, { sendKey("vol-") })
            Rocker(Modifier.weight(1f), visual.color, "频道", { sendKey("ch+") }, { sendKey("ch-") })
        }

        // 底部导航键圆角卡:⌂ / ☰ / ↩ / ⚙,颜色跟随设备色
        Row(Modifier.fillMaxWidth().padding(22.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Each pair is a label and the key name passed to sendKey().
            listOf("⌂" to "home", "☰" to "menu", "↩" to "back", "⚙" to "settings").forEach { (ic, k) ->
                Box(Modifier.weight(1f).height(52.dp).playfulNeutralCard(18.dp, 4.dp)
                    .clickable { sendKey(k) }, contentAlignment = Alignment.Center) {
                    // The labels take the device colour, so they change once the device name
                    // loads.
                    Text(ic, color = visual.color, fontWeight = FontWeight.ExtraBold, fontSize = 22.sp)
                }
            }
        }

        // Shown only while a remote exists but its candidate is still null, so it stays on screen
        // for as long as the candidate remains null.
        if (candidate == null && remote != null) Text("正在唤醒红外小秘密…", color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 22.dp, vertical = 6.dp))

        // The order is to delete from the store, clear the flag, then navigate back, so the dialog
        // is dismissed before leaving the screen.
        if (confirmDelete && remote != null) DeleteConfirmDialog(remote.name, { confirmDelete = false }) { vault.delete(remote.id); confirmDelete = false; onBack() }
    }
}

/** 摇杆:上方 + 键,中间标签,下方 − 键,两半分别点击。 */
@Composable
private fun Rocker(modifier: Modifier, color: Color, label: String, onPlus: () -> Unit, onMinus: () -> Unit) {
    // The shadow modifier comes before clip, so the clip applies only to the white background,
    // padding and content that follow it.
    Column(modifier.claymationShadow(AppPalette.shadowWarm, 24.dp, 4.dp).clip(RoundedCornerShape(24.dp)).background(Color.White).padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Each half is a separate 44dp hit area, and clipping to an 18dp radius before clickable
        // keeps the ripple rounded.
        Box(Modifier.fillMaxWidth().height(44.dp).clip(RoundedCornerShape(18.dp)).clickable(onClick = onPlus), contentAlignment = Alignment.Center) {
            Text("+", color = color, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
        }
        Text(label, color = AppPalette.inkMute, fontWeight = FontWeight.ExtraBold, fontSize = 11.sp, modifier = Modifier.padding(vertical = 2.dp))
        // Mirrors the plus half exactly, so both halves have the same size and shape.
        Box(Modifier.fillMaxWidth().height(44.dp).clip(RoundedCornerShape(18.dp)).clickable(onClick = onMinus), contentAlignment = Alignment.Center) {
            Text("−", color = color, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
        }
    }
}
