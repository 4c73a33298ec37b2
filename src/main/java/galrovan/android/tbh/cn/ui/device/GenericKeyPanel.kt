/*
 * Renders a remote-control key panel from a candidate's key names, and a warning banner for phones
 * without an infrared emitter. GenericKeyPanel splits the names into one power key, number keys
 * and the remaining visible keys, using KeyLabels for filtering, labels and glyphs. Each group is
 * drawn as tappable tiles that pass the raw key name to sendKey. The composables hold no state, so
 * the grouping is recomputed on every recomposition.
 */
package galrovan.android.tbh.cn.ui.device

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import galrovan.android.tbh.cn.data.RemoteCandidate
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

@Composable
fun GenericKeyPanel(
    candidate: RemoteCandidate?,
    accent: Color,
    sendKey: (String) -> Unit,
) {
    // A null candidate or a null key collection becomes an empty collection, so every key section
    // below is skipped and only the status text can appear.
    val keys = candidate?.keys?.keys.orEmpty()
    val visible = KeyLabels.visibleKeys(keys)
    val numbers = KeyLabels.numberKeys(keys)
    // The power key is the first of these names that is present, in this fixed order. For example,
    // if keys holds both "on" and "power", "on" is chosen, and "power" is not excluded from the
    // function keys.
    val power = listOf("power_on", "on", "power").firstOrNull { it in keys }
    // The function keys are the visible keys minus the chosen power key and any number keys. They
    // are sorted by their display label rather than their raw name, so the grid order follows what
    // the user reads.
    val others = visible
        .filter { it != power && it !in numbers }
        .sortedBy { KeyLabels.label(it) }

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The power tile appears only when one of the three names matched, and tapping it sends
        // that exact name.
        if (power != null) {
            Box(
                Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .height(64.dp)
                    .claymationShadow(AppPalette.danger.copy(alpha = 0.5f), 22.dp, 6.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AppPalette.danger)
                    .clickable { sendKey(power) },
                contentAlignment = Alignment.Center,
            ) {
                Text("⏻ 电源 开/关", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
            }
        }

        if (numbers.isNotEmpty()) {
            SectionLabel("数字键", Modifier.padding(top = 16.dp))
            // The height cap bounds the number grid. Tiles are 66dp tall with 8dp gaps, so two
            // rows take 140dp and a third row (206dp) no longer fits, which makes the grid scroll
            // internally.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .heightIn(max = 168.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(numbers) { key ->
                    KeyTile(KeyLabels.label(key), KeyLabels.icon(key), accent) { sendKey(key) }
                }
            }
        }

        if (others.isNotEmpty()) {
            SectionLabel("功能按键 · ${others.size} 个", Modifier.padding(top = 14.dp))
            // weight(1f) gives this grid whatever height the column has left after the power tile
            // and the number grid. The bottom content padding keeps the last row clear of the
            // panel edge when it is scrolled to the end.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(others) { key ->
                    KeyTile(KeyLabels.label(key), KeyLabels.icon(key), accent) { sendKey(key) }
                }
            }
        }

        // A null candidate shows a preparing message. A candidate whose keys yield no visible
        // entries shows a hint to go back and try another code set.
        if (candidate == null) {
            Text("小精灵正在准备数据", Modifier.padding(top = 12.dp), color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        } else if (visible.isEmpty()) {
            Text("这个码没找到能用的键，回去换一组试试～", Modifier.padding(top = 18.dp), color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Draws a fixed-height white tile with an accent-tinted border. The label is limited to one line.
 * The optional glyph sits above the label, and the label gets its 2dp top gap only when a glyph is
 * shown.
 */
@Composable
internal fun KeyTile(label: String, glyph: String?, accent: Color, onClick: () -> Unit) {
    Column(
        Modifier
            .height(66.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .border(2.dp, accent.copy(alpha = 0.2f), RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        if (glyph != null) Text(glyph, color = accent, fontSize = 18.sp)
        Text(
            label,
            Modifier.padding(top = if (glyph != null) 2.dp else 0.dp),
            color = AppPalette.ink,
            fontSize = 11.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Small muted header placed above each key grid. The caller supplies the spacing through modifier.
 */
@Composable
private fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier,
        color = AppPalette.inkMute,
        fontSize = 12.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

/** "能不能发射红外"提示条，只在 hasIr 为 false 时显示。 */
@Composable
fun IrCapabilityBanner(hasIr: Boolean, modifier: Modifier = Modifier) {
    // When hasIr is true, the function returns before emitting anything, so no space is taken and
    // the caller's modifier goes unused.
    if (hasIr) return
    Box(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFFFFF7E0))
            .border(2.dp, Color(0xFFFBBF24), RoundedCornerShape(20.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(32.dp).clip(CircleShape).background(Color(0xFFFBBF24)),
                contentAlignment = Alignment.Center,
            ) { Text("!", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) }
            Column(Modifier.padding(start = 12.dp)) {
                Text("你这台手机没装红外发射器哦", color = Color(0xFF92400E), fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
                Text("按键能玩，但小精灵发不出信号控制家电", color = Color(0xFF92400E), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 2.dp))
            }
        }
    }
}
