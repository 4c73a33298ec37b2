/*
 * Runs a two-phase countdown: a work phase and a break phase alternate when the count reaches
 * zero, and each phase's length is read from PomodoroPhase.seconds. Four remembered state values
 * are shared by the ticking effect, the derived display values and the two buttons: phase,
 * running, secondsLeft and completedCount. Start/pause flips running, which restarts or cancels
 * the keyed LaunchedEffect; reset stops the timer and returns to a full work phase. A finished
 * phase never starts the next one by itself, so the user must press start again.
 */
package galrovan.android.tbh.cn.ui.tools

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * 工具箱 · 番茄钟
 *
 * 专注 / 休息两个阶段循环倒计时，支持开始、暂停与重置。
 */
@Composable
fun PomodoroScreen(
    onBack: () -> Unit
) {
    // 当前阶段 + 倒计时
    var phase by remember { mutableStateOf(PomodoroPhase.Work) }
    var running by remember { mutableStateOf(false) }
    // Taken from phase only on first composition, so every later phase switch must set secondsLeft
    // itself; the tick effect and reset both do this.
    var secondsLeft by remember { mutableStateOf(phase.seconds) }
    // Counts finished work phases only, and lasts only as long as this composition.
    var completedCount by remember { mutableStateOf(0) }

    // 一秒一 tick 倒计时
    LaunchedEffect(running, phase) {
        // The effect is keyed on running and phase, so pausing cancels this coroutine, even in the
        // middle of delay. The partial second is dropped, and resuming waits a fresh full second
        // from the same secondsLeft.
        while (running && secondsLeft > 0) {
            delay(1_000L)
            secondsLeft -= 1
        }
        // Reached only when the loop ran down to zero while still running, not after a pause.
        // running is cleared first, and the later assignments do not suspend, so the switch
        // completes; the effect restarted by the key change then does nothing because running is
        // false.
        if (running && secondsLeft <= 0) {
            // 当前阶段结束 → 切换 phase
            running = false
            if (phase == PomodoroPhase.Work) {
                completedCount += 1
                phase = PomodoroPhase.Break
                secondsLeft = PomodoroPhase.Break.seconds
            } else {
                phase = PomodoroPhase.Work
                secondsLeft = PomodoroPhase.Work.seconds
            }
        }
    }

    // 离开页面时停倒计时
    DisposableEffect(Unit) { onDispose { running = false } }

    // Example: 1500 seconds gives 25 and 0, shown as "25:00"; 61 seconds gives 1 and 1, shown as
    // "01:01".
    val mins = secondsLeft / 60
    val secs = secondsLeft % 60
    // Fraction of the current phase already elapsed, from 0 at a fresh start to 1 at zero. For
    // example, 1200 left of 1500 gives 0.2, so the fill covers a fifth of the track.
    val progress = 1f - (secondsLeft.toFloat() / phase.seconds.toFloat())

    // phase.tint colors the card shadow, badge, clock, progress fill and start button, so all of
    // them change together on a phase switch.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg)
    ) {
        // 顶栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Navigation is left to onBack; when the screen then leaves composition, the dispose
            // handler clears running.
            PlBackButton(onClick = onBack)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text("工具箱", color = AppPalette.inkMute, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                Text(
                    "番茄钟", color = AppPalette.ink, fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 1.dp)
                )
            }
        }

        // 主卡片
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .claymationShadow(color = phase.tint.copy(alpha = 0.5f), cornerRadius = 28.dp, offsetY = 6.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(Color.White)
                .padding(vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 阶段徽章
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(phase.tint.copy(alpha = 0.18f))
                    .padding(horizontal = 14.dp, vertical = 6.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(phase.emoji, fontSize = 16.sp)
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(
                        phase.label, color = phase.tint, fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 时钟
            Text(
                text = "%02d:%02d".format(mins, secs),
                color = phase.tint,
                fontSize = 80.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-2).sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 进度条
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(AppPalette.dividerSoft)
            ) {
                // The fill width is progress times the track width, and the track is 70% of the
                // card's width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .height(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(phase.tint)
                )
            }

            Spacer(modifier = Modifier.height(14.dp))

            // 完成数
            Text(
                "已完成 $completedCount 个番茄",
                color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold
            )
        }

        // In the button row below, start has weight 2 and reset weight 1, so after the 10 dp gap
        // start gets two thirds of the row.
        Spacer(modifier = Modifier.height(20.dp))

        // 按钮区
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 开始/暂停
            Box(
                modifier = Modifier
                    .weight(2f)
                    .claymationShadow(color = phase.tint.copy(alpha = 0.55f), cornerRadius = 22.dp, offsetY = 5.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(phase.tint)
                    .clickable { running = !running }
                    .padding(vertical = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label follows running, so it shows pause while counting and start when
                // stopped, including after a phase ends by itself.
                Text(
                    if (running) "暂  停" else "开  始",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 2.sp
                )
            }

            // 重置
            Box(
                modifier = Modifier
                    .weight(1f)
                    .claymationShadow(color = AppPalette.shadowWarm, cornerRadius = 22.dp, offsetY = 5.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color.White)
                    .clickable { running = false; phase = PomodoroPhase.Work; secondsLeft = PomodoroPhase.Work.seconds }
                    .padding(vertical = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                // The reset handler sets all three values in one click but leaves completedCount
                // alone. If the timer was running, clearing running cancels the tick effect before
                // another second is taken off.
                Text("重置", color = AppPalette.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            }
        }

        // The tip is fixed text; nothing in it is read from PomodoroPhase.
        Spacer(modifier = Modifier.height(14.dp))

        // Tip
        Text(
            "Tip · 一个番茄 25 分钟专注 + 5 分钟休息，循环 4 次再大休 15 分钟～",
            modifier = Modifier.padding(horizontal = 22.dp),
            color = AppPalette.inkMute,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
