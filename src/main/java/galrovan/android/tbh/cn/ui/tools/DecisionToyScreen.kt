/*
 * Renders a decision toy with three modes (dice, coin, pick-from-list), each showing a random
 * result in a spinning card. Tapping the main button sets `rolling`, launches a coroutine that
 * flickers random values and then settles on a final one, and clears `rolling` when done. That one
 * flag drives the spin animation, greys and disables the button, changes its label, and blocks
 * mode switching. Changing mode resets the shown value to "?" through a keyed effect.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * Pick mode draws uniformly from these five labels; the list must stay non-empty because
 * `random()` throws on an empty collection.
 */
private val PICK_OPTIONS =
    listOf("外卖", "下楼吃", "煮泡面", "随便点", "再等等")

@Composable
fun DecisionToyScreen(onBack: () -> Unit) {
    // The scope belongs to this composition, so a roll still running when the screen leaves
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()
    var mode by remember { mutableStateOf(Mode.Dice) }
    // Starts as "?" and returns to "?" on every mode change, so a result from one mode never shows
    // under another mode's styling.
    var value by remember { mutableStateOf("?") }
    var rolling by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // While rolling, the card turns toward 720 degrees over 720 ms. The roll finishes after about
    // 560 ms (7 × 80), so the target flips back to 0 mid-turn and the card eases back from its
    // current angle.
    val spin by animateFloatAsState(
        targetValue = if (rolling) 720f else 0f,
        animationSpec = tween(720),
        label = "spin",
    )

    // Keyed on `mode`, this also runs on first composition. It cannot race a roll because mode
    // taps are ignored while `rolling` is true.
    LaunchedEffect(mode) { value = "?" }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlBackButton({ onBack() })
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(
                    text = "工具箱",
                    color = AppPalette.inkMute,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                Text(
                    text = "决定不了？让小精灵决定！",
                    modifier = Modifier.padding(top = 1.dp),
                    color = AppPalette.ink,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The `when` expressions below have no `else`, so `Mode` has exactly the three entries
            // Dice, Coin and Pick. Each tab gets `weight(1f)`, giving three equal-width tabs.
            for (m in Mode.entries) {
                val active = mode == m
                // Clipping comes before `background` and `clickable`, so the fill and touch ripple
                // follow the rounded shape. `clickable` comes before the inner padding, so the
                // whole padded tab responds to taps.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .claymationShadow(
                            if (active) m.tint.copy(alpha = 0.55f) else AppPalette.shadowWarm,
                            18.dp,
                            4.dp,
                        )
                        .clip(RoundedCornerShape(18.dp))
                        .background(if (active) m.tint else Color.White)
                        .clickable { if (!rolling) mode = m }
                        .padding(vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = m.label,
                        color = if (active) Color.White else AppPalette.ink,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }

        Spacer(Modifier.height(18.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .claymationShadow(mode.tint.copy(alpha = 0.55f), 28.dp, 6.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(Color.White)
                .padding(vertical = 36.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Only this inner box rotates, so the white card and its shadow stay still while the
            // result text spins.
            Box(
                modifier = Modifier.rotate(spin),
                contentAlignment = Alignment.Center,
            ) {
                // Sizes shrink as results get longer: one dice digit, one coin character, then
                // multi-character pick labels that must fit the card.
                val fontSize = when (mode) {
                    Mode.Dice -> 110.sp
                    Mode.Coin -> 56.sp
                    Mode.Pick -> 40.sp
                }
                Text(
                    value,
                    color = mode.tint,
                    fontSize = fontSize,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        Text(
            text = when (mode) {
                Mode.Dice -> "点下面，骰一下"
                Mode.Coin -> "正面 或 反面，由小精灵决定"
                Mode.Pick -> "随机抽一项，帮你做决定"
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp, vertical = 8.dp),
            color = AppPalette.inkMute,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(8.dp))

        // The button turns to the muted ink colour while a roll is running, matching its disabled
        // `clickable`.
        val btnBg = if (rolling) AppPalette.inkMute else mode.tint
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .claymationShadow(mode.tint.copy(alpha = 0.6f), 22.dp, 5.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(btnBg)
                .clickable(enabled = !rolling) {
                    // Setting the flag before launching means a second tap in the same frame sees
                    // the button already disabled, so two rolls never overlap.
                    rolling = true
                    scope.launch {
                        // Flicker through a few random results before settling on the final one
                        var tick = 0
                        // Seven flicker values are shown about 80 ms apart; `randomFor` reads the
                        // current `mode` each time, which cannot change during the loop.
                        while (tick < 7) {
                            value = randomFor(mode)
                            tick++
                            delay(80)
                        }
                        // The eighth draw is the kept result. It is set with no trailing delay,
                        // and `rolling` is cleared right after, which re-enables the button and
                        // mode tabs.
                        value = randomFor(mode)
                        rolling = false
                    }
                }
                .padding(vertical = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = when (mode) {
                    Mode.Dice -> if (rolling) "摇骰子中…" else "骰 一 下 ⤴"
                    Mode.Coin -> if (rolling) "抛起来…" else "抛 硬 币 ⤴"
                    Mode.Pick -> if (rolling) "抽签中…" else "抽 一 张 ⤴"
                },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 2.sp,
            )
        }

        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Each mode draws uniformly: Dice gives an integer from 1 to 6 inclusive as text, Coin picks one
 * of two faces, and Pick returns one entry of `PICK_OPTIONS`.
 */
private fun randomFor(mode: Mode): String = when (mode) {
    Mode.Dice -> (1..6).random().toString()
    Mode.Coin -> if (kotlin.random.Random.nextBoolean()) "正" else "反"
    Mode.Pick -> PICK_OPTIONS.random()
}
