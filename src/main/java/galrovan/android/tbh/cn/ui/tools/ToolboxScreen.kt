/*
 * Renders the toolbox home page as a vertically scrolling column: a header with a back button and
 * a two-line title, then a fixed list of tool cards laid out two per row. Tapping a card passes
 * that card's action string to onOpenTool, and the back button calls onBack, so navigation is left
 * to the caller. Apart from the scroll position, the screen keeps no state of its own.
 * ClayToolCard draws one card from a single ToolCard entry.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import galrovan.android.tbh.cn.R
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

// =====================================================================
//  工具箱主页 · 两列工具卡片
// =====================================================================
@Composable
fun ToolboxScreen(
    onBack: () -> Unit,
    onOpenTool: (String) -> Unit,
) {
    // The scroll state is remembered across recompositions, so the list keeps its position when
    // the screen redraws.
    val scroll = rememberScrollState()
    // The list order fixes each tool's place in the grid. With these five entries, chunked(2)
    // yields rows of 2, 2 and 1 cards.
    val tools = listOf(
        ToolCard(R.drawable.tool_ir_check,      AppPalette.fanGreen,        "红外小体检",      "帮你测发射器",     "tool_ir_test"),
        ToolCard(R.drawable.tool_dice_decide,   Color(0xFFFB7185),          "决定不了",        "骰子/硬币/抽签",   "tool_decision"),
        ToolCard(R.drawable.tool_white_noise,   Color(0xFF60A5FA),          "助睡白噪音",      "雨声风声入睡",     "tool_noise"),
        ToolCard(R.drawable.tool_pomodoro,      Color(0xFFEF4444),          "番茄钟",          "25 + 5 循环",      "tool_pomodoro"),
        ToolCard(R.drawable.tool_mirror,        Color(0xFFA78BFA),          "屏幕镜子",        "前置当镜子",       "tool_mirror"),
    )

    Column(
        modifier = Modifier.fillMaxSize()
            .background(AppPalette.bg)
            .verticalScroll(scroll),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onBack is wrapped in a lambda, so the back button only needs a no-argument callback.
            PlBackButton({ onBack() })
            Column(
                modifier = Modifier.padding(start = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text("小精灵的", color = AppPalette.inkMute, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                Text("工具箱", modifier = Modifier.padding(top = 1.dp), color = AppPalette.ink, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            }
        }

        Spacer(Modifier.height(4.dp))

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
               verticalArrangement = Arrangement.spacedBy(14.dp),
               horizontalAlignment = Alignment.Start) {
            // 2 列网格
            tools.chunked(2).forEach { row ->
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top) {
                    // Each card gets weight 1f, so the cards in a row split the width left after
                    // the 12dp gap equally.
                    row.forEach { t ->
                        ClayToolCard(t, modifier = Modifier.weight(1f)) { onOpenTool(t.action) }
                    }
                    // When a row has only one card, as the last of the five does, this weighted
                    // spacer takes the empty slot. Without it, the lone card would stretch across
                    // the full width instead of staying half-width on the left.
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
        // Bottom space keeps the last row clear of the screen edge once the list is scrolled to
        // the end.
        Spacer(Modifier.height(28.dp))
    }
}

/**
 * The card's height follows its width through aspectRatio(0.92f), so height is width / 0.92; a
 * 160dp-wide card is about 174dp tall. The clip comes before background and clickable, so the
 * white fill and the touch ripple both stay inside the rounded corners. Padding comes last, so the
 * whole card stays tappable and only the content is inset.
 */
@Composable
private fun ClayToolCard(t: ToolCard, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier.aspectRatio(0.92f)
            .claymationShadow(AppPalette.shadowWarm, 24.dp, 5.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A corner radius of 42dp is half the 84dp size, which makes the badge a circle. The tint
        // is used at 55% alpha for its shadow and at 16% alpha for its fill.
        Box(
            modifier = Modifier.padding(top = 6.dp).size(84.dp)
                .claymationShadow(t.tint.copy(alpha = 0.55f), 42.dp, 4.dp)
                .clip(RoundedCornerShape(42.dp))
                .background(t.tint.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            // The 68dp icon sits centred in the 84dp badge. ContentScale.Fit keeps its
            // proportions, and the title serves as its accessibility description.
            Image(painter = painterResource(t.iconRes), contentDescription = t.title,
                modifier = Modifier.size(68.dp), contentScale = ContentScale.Fit)
        }
        Spacer(Modifier.height(12.dp))
        Text(t.title, color = AppPalette.ink, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
        Text(t.subtitle, modifier = Modifier.padding(top = 2.dp),
            color = AppPalette.inkMute, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
