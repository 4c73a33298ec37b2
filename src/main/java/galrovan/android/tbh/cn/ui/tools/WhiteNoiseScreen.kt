/*
 * Shows a grid of sound tracks where tapping a tile plays it and tapping the same tile again stops
 * it. A card at the top shows the current choice. WhiteNoiseScreen holds one NoiseEngine and one
 * nullable playing state, and each tile click updates both together so that what the screen shows
 * matches what the engine was last told. TrackTile only draws a tile and passes its clicks back.
 * The engine is stopped both on the back button and when the screen leaves composition.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

@Composable
fun WhiteNoiseScreen(onBack: () -> Unit) {
    // remember keeps a single engine across recompositions; without it, each recomposition would
    // build a fresh engine and lose the reference to the one that is sounding.
    val engine = remember { NoiseEngine() }
    // Null means nothing is selected; this one value drives the card's emoji, label, tint and
    // hint, the tile highlighting and the play/stop toggle.
    var playing by remember { mutableStateOf<Track?>(null) }
    val scroll = rememberScrollState()

    // Keyed on Unit, so the effect starts once per entry into composition; onDispose stops the
    // engine on any exit, including ones that bypass the back button.
    DisposableEffect(Unit) { onDispose { engine.stop() } }

    Column(
        Modifier
            .fillMaxSize()
            .background(AppPalette.bg)
            .verticalScroll(scroll),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Stopping here and again in onDispose means engine.stop can run twice on this path.
            PlBackButton(onClick = { engine.stop(); onBack() })
            Column(Modifier.padding(start = 12.dp)) {
                Text("工具箱", color = AppPalette.inkMute, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                Text("助眠白噪音", color = AppPalette.ink, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 1.dp))
            }
        }

        // 当前播放卡
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 22.dp)
                .claymationShadow(
                    color = (playing?.tint ?: AppPalette.shadowWarm).copy(alpha = 0.5f),
                    cornerRadius = 28.dp, offsetY = 6.dp,
                )
                .clip(RoundedCornerShape(28.dp))
                .background(Color.White)
                .padding(vertical = 28.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Each card field falls back to a fixed value when playing is null.
                Text(playing?.emoji ?: "🌙", fontSize = 64.sp)
                Text(
                    playing?.label ?: "未播放",
                    color = playing?.tint ?: AppPalette.inkMute,
                    fontSize = 18.sp, fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.padding(top = 12.dp),
                )
                // The hint text depends only on whether something is selected, not on which track.
                Text(
                    if (playing != null) "持续循环 · 点击同一项即可暂停" else "选一项，让小精灵陪你入睡",
                    color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        Column(
            Modifier.padding(horizontal = 22.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // chunked(2) makes rows of two tiles. For example, five entries give rows of 2, 2 and
            // 1.
            Track.entries.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    row.forEach { track ->
                        TrackTile(
                            track = track,
                            selected = playing == track,
                            modifier = Modifier.weight(1f),
                        ) {
                            // A click on the selected tile stops the engine and clears the
                            // selection. A click on any other tile calls play with the new track
                            // and moves the selection, with no explicit stop first.
                            if (playing == track) {
                                engine.stop(); playing = null
                            } else {
                                engine.play(track); playing = track
                            }
                        }
                    }
                    // A one-tile last row gets a spacer with equal weight, so that tile keeps half
                    // the width like the others instead of stretching across the row.
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Draws one track tile without keeping any state of its own. The caller's modifier is applied
 * first, so the weight from the grid sets the width before shadow, clip and padding.
 */
@Composable
private fun TrackTile(
    track: Track,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier
            .claymationShadow(
                color = if (selected) track.tint.copy(alpha = 0.55f) else AppPalette.shadowWarm,
                cornerRadius = 20.dp, offsetY = 5.dp,
            )
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) track.tint else Color.White)
            .clickable(onClick = onClick)
            .padding(vertical = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(track.emoji, fontSize = 40.sp)
        Text(
            track.label,
            color = if (selected) Color.White else AppPalette.ink,
            fontSize = 14.sp, fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.padding(top = 6.dp),
        )
        // The extra line makes a selected tile taller; the row's top alignment keeps its neighbour
        // pinned to the top edge.
        if (selected) {
            Text(
                "▶ 播放中",
                color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
    }
}
