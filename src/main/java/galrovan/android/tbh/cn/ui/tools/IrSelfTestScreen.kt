/*
 * Shows an infrared self-test screen with a header and back button, a status card, three
 * instruction rows and a start button. The hardware check from emitter.isReady() is taken once.
 * Together with the phase and sent states, it picks the card's label, text and accent colour.
 * Pressing the button resets the count. When hardware is present, the press launches a coroutine
 * that calls emitter.transmit five times with IR_FREQ_HZ and IR_TEST_PATTERN, counting each call
 * that returns true. The run ends in Pass if any send succeeded and in Fail otherwise, while a
 * device without hardware goes straight to Fail.
 */
package galrovan.android.tbh.cn.ui.tools

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import galrovan.android.tbh.cn.commonButtonClick
import galrovan.android.tbh.cn.ir.IrEmitter
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * 红外小体检。
 *
 * 逻辑：
 *   - 手机有红外发射器 → 点一下连发 5 组 38KHz 测试信号，至少发出一组即判定"通过"。
 *   - 家电有没有反应由用户自己观察，这里只统计发射结果。
 *   - 无红外硬件 → 显示"不支持"，点按钮直接判定失败。
 */
@Composable
fun IrSelfTestScreen(emitter: IrEmitter, onBack: () -> Unit) {
    // The safe cast yields null when the context is not an Activity; the value is only handed on
    // to commonButtonClick.
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    // phase and sent are remembered state, so the coroutine's writes to them recompose the card
    // and the button text while a run is in progress.
    val phase = remember { mutableStateOf(Phase.Idle) }
    val sent = remember { mutableStateOf(0) }
    // Remembered, so the hardware check runs once when the screen first composes and is not
    // repeated on later recompositions.
    val ready = remember { emitter.isReady() }
    val scroll = rememberScrollState()

    // verticalScroll lets the whole column scroll when its content is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg)
            .verticalScroll(scroll)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PlBackButton(onClick = { onBack() })
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = "工具箱", color = AppPalette.inkMute, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                Text(text = "红外小体检", color = AppPalette.ink, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 1.dp))
            }
        }

        // Branch order matters here. !ready is tested first, so a device without hardware always
        // shows the unsupported text, even after a press has set Fail. For example, if 3 of 5
        // sends succeed, phase becomes Pass and the text reads 共发射 3 次.
        val (labelTop, labelSub, accent) = when {
            !ready -> Triple("不支持", "你的手机没有红外发射器，没办法控制家电啦～", AppPalette.danger)
            phase.value == Phase.Running -> Triple("发射中", "已发射 ${sent.value} / 5 组 38KHz 信号。", AppPalette.tvBlue)
            phase.value == Phase.Pass -> Triple("通过 ✓", "红外正常工作，恭喜～共发射 ${sent.value} 次。", AppPalette.fanGreen)
            phase.value == Phase.Fail -> Triple("失败", "好像没成功，再试一次？", AppPalette.danger)
            else -> Triple("准备好啦", "硬件支持红外发射，等你点开始～", AppPalette.speakerOrange)
        }

        // 卡片
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp).claymationShadow(AppPalette.shadowWarm, 24.dp, 5.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .padding(20.dp)
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(accent.copy(alpha = 0.18f))
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            ) {
                Text(text = labelTop, color = accent, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
            }
            Text(
                text = labelSub,
                color = AppPalette.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
                modifier = Modifier.padding(top = 12.dp)
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The count tile updates live. The 38K and 5 tiles are fixed text, as is the "/ 5"
                // in the running message, so they must be edited by hand if IR_FREQ_HZ or the
                // repeat count changes.
                StatTile(value = sent.value.toString(), label = "已发射", modifier = Modifier.weight(1f))
                Spacer(Modifier.size(10.dp))
                StatTile(value = "38K", label = "频率", modifier = Modifier.weight(1f))
                Spacer(Modifier.size(10.dp))
                StatTile(value = "5", label = "目标", modifier = Modifier.weight(1f))
            }
        }

        Spacer(Modifier.height(14.dp))

        // 操作指引
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            HintRow(step = "01", text = "把手机顶部对准任意一台家电，距离 1 米左右。")
            HintRow(step = "02", text = "点下方按钮，小精灵会连发 5 组测试信号。")
            HintRow(step = "03", text = "家电有反应 = 通过；没反应 = 多试几次或换个家电。")
        }

        Spacer(Modifier.height(18.dp))

        // 主按钮
        val running = phase.value == Phase.Running
        // This Box acts as the main button. Clicks are disabled while phase is Running, so a
        // second run cannot start and interleave its increments with the first.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp).claymationShadow(AppPalette.speakerOrange.copy(alpha = 0.55f), 20.dp, 5.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(if (running) AppPalette.inkMute else AppPalette.speakerOrange)
                .clickable(enabled = !running) {
                    commonButtonClick(activity) {
                        // The count is reset before the hardware check, so each press starts from
                        // zero, including on the no-hardware path.
                        sent.value = 0
                        if (!ready) { phase.value = Phase.Fail; return@commonButtonClick }
                        phase.value = Phase.Running
                        // The coroutine belongs to this composition's scope and is cancelled when
                        // the screen leaves composition.
                        scope.launch {
                            repeat(5) {
                                // Only sends whose transmit returns true are counted. A failed
                                // send still waits out the pause, and the loop continues to the
                                // next one.
                                val ok = emitter.transmit(IR_FREQ_HZ, IR_TEST_PATTERN)
                                if (ok) sent.value = sent.value + 1
                                // The pause follows every send, including the last, so a run lasts
                                // at least 5 × 420 ms = 2100 ms plus transmit time before the
                                // result appears.
                                delay(420L)
                            }
                            // One successful send out of five is enough for Pass; zero gives Fail.
                            phase.value = if (sent.value > 0) Phase.Pass else Phase.Fail
                        }
                    }
                }
                .padding(vertical = 18.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = when (phase.value) {
                    Phase.Running -> "发射中 …"
                    Phase.Pass    -> "再玩一次 ✨"
                    Phase.Fail    -> "再来一次 ↻"
                    Phase.Idle    -> "开始检测 ↗"
                },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }

        Spacer(Modifier.height(20.dp))
    }
}

/**
 * The caller's modifier is applied before clip and background, so the weight(1f) passed in from
 * the stat row splits the width equally among the three tiles.
 */
@Composable
private fun StatTile(value: String, label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AppPalette.bg)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = value, color = AppPalette.ink, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        Text(text = label, color = AppPalette.inkMute, fontSize = 10.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 2.dp))
    }
}

/**
 * Draws one instruction card with a square badge holding step. The step is shown exactly as given,
 * so callers pass the zero-padded text themselves.
 */
@Composable
private fun HintRow(step: String, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().claymationShadow(AppPalette.shadowWarm, 18.dp, 4.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppPalette.tvBlue.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center
        ) {
            Text(text = step, color = AppPalette.tvBlue, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
        }
        Text(text = text, color = AppPalette.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 12.dp))
    }
}

/** 测试用的脉冲节奏（脉宽 / 间隔交替）。 */
private val IR_TEST_PATTERN = intArrayOf(
    9000, 4500, 560, 560, 560, 1690, 560, 560, 560, 1690,
    560, 560, 560, 1690, 560, 560, 560, 1690, 560, 560,
    560, 1690, 560, 560, 560, 1690, 560, 560, 560, 1690,
    560, 560, 560, 1690, 560
)

/** 红外载波频率 */
private const val IR_FREQ_HZ = 38_000
