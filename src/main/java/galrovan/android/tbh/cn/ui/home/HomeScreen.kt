/*
 * Renders the home page: saved remotes appear as a two-column grid of mascot cards, or as an
 * empty-state prompt when there are none. HomeScreen reads the list from the store at first
 * composition and again in a one-time effect. Meanwhile, a catalog-derived map from device id to
 * name loads on the IO dispatcher, and until it arrives each card falls back to the remote's own
 * name. The resolved name picks each card's color, icon and type label, while the card title
 * always shows the saved name. All navigation goes back to the caller through the four click
 * lambdas.
 */
package galrovan.android.tbh.cn.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import galrovan.android.tbh.cn.R
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.SavedRemote
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ui.add.deviceKeyFromName
import galrovan.android.tbh.cn.ui.common.IrBadge
import galrovan.android.tbh.cn.ui.common.PlMascot
import galrovan.android.tbh.cn.ui.common.PlRoundIconButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.common.s66
import galrovan.android.tbh.cn.ui.common.playfulCard
import galrovan.android.tbh.cn.ui.theme.AppPalette
import galrovan.android.tbh.cn.ui.theme.DeviceColors

@Composable
fun HomeScreen(
    vault: SavedRemoteStore,
    catalog: RemoteCatalog,
    onAddClick: () -> Unit,
    onMeClick: () -> Unit,
    onToolboxClick: () -> Unit,
    onRemoteClick: (SavedRemote) -> Unit,
) {
    // 列表和设备名映射保存在状态里，进入页面时重新加载
    var remotes by remember { mutableStateOf(vault.list()) }
    // Starts empty and stays so until the effect finishes, so every lookup misses at first and the
    // cards show the remote's own name.
    var deviceNameById by remember { mutableStateOf(emptyMap<String, String>()) }

    // Keyed on Unit, so it runs once when this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // The list is read on the effect's own dispatcher; only the catalog lookup below is moved
        // to IO.
        remotes = vault.list()
        // withContext returns to the effect's dispatcher before the assignment, so the state is
        // written off the IO thread.
        deviceNameById = withContext(Dispatchers.IO) { categoryNames(catalog) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 22.dp, top = 22.dp, end = 22.dp, bottom = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "嗨，小主人",
                        color = AppPalette.inkMute,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    // The count follows remotes, so it changes when the effect reassigns the list.
                    Text(
                        text = "家里有 ${remotes.size} 个伙伴",
                        color = AppPalette.ink,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier.padding(top = 2.dp),
                    )
                }
                PlRoundIconButton(icon = "🧰", onClick = onToolboxClick)
                // A Spacer with no size gets its width only from this end padding, which gives an
                // 8dp gap between the two buttons.
                Spacer(Modifier.padding(end = 8.dp))
                // 心形图标：进入 Me 页
                PlRoundIconButton(icon = "♥", onClick = onMeClick)
            }
            Row(
                modifier = Modifier
                    .padding(start = 22.dp, bottom = 12.dp),
            ) {
                IrBadge()
            }

            // An empty list replaces the whole grid with EmptyHint, so the add card only appears
            // when at least one remote exists.
            if (remotes.isEmpty()) {
                EmptyHint(onClick = onAddClick)
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 22.dp, end = 22.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Keys must be unique ids, because Compose lazy grids reject duplicate keys at
                    // runtime. Stable keys keep each cell tied to its remote if the list order
                    // changes.
                    items(remotes, key = { it.id }) { r ->
                        DeviceMascotCard(
                            remote = r,
                            deviceName = deviceNameById[r.deviceId] ?: r.name,
                            onClick = { onRemoteClick(r) },
                        )
                    }
                    // Unkeyed trailing cell after all remotes. With 3 remotes there are 4 cells in
                    // two full rows, and the add card sits bottom right. With 2 remotes it starts
                    // a new row on the left.
                    item {
                        AddMascotCard(onClick = onAddClick)
                    }
                }
            }
        }
    }
}

@Composable
internal fun DeviceMascotCard(
    remote: SavedRemote,
    deviceName: String,
    onClick: () -> Unit,
) {
    // The visual comes from the resolved device name, not from remote.name. So the color, icon and
    // label can change once the catalog map loads and the name lookup starts to hit.
    val visual = DeviceColors.forDeviceKey(deviceKeyFromName(deviceName))
    Column(
        modifier = Modifier
            .playfulCard(accent = visual.color, cornerRadius = 26.dp, offsetY = 6.dp)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlMascot(iconRes = visual.iconRes, color = visual.color, size = 64.dp)
        // The title always uses the saved name, even when deviceName came from the catalog.
        Text(
            text = remote.name,
            color = AppPalette.ink,
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.padding(top = 4.dp),
        )
        // The subtitle pairs the visual's type label with a fixed paired marker; it does not check
        // any real pairing state.
        Text(
            text = "${visual.name} · 已配对",
            color = AppPalette.inkMute,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun AddMascotCard(onClick: () -> Unit) {
    // The height is fixed at 160dp, while device cards size to their content. The clip before
    // clickable keeps the ripple inside the same 26dp corners as the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(26.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // 2dp 实线描边的卡片框
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(26.dp))
                .border(2.dp, SolidColor(AppPalette.inkLight), RoundedCornerShape(26.dp)),
        )
        // Drawn after the border box, so it is centered on top of it by the parent's
        // contentAlignment.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("＋", color = AppPalette.inkMute, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold)
            Text("添加伙伴", color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
        }
    }
}

@Composable
private fun EmptyHint(onClick: () -> Unit) {
    // Padding after fillMaxSize insets the content 32dp inside the full area.
    Box(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null contentDescription marks the illustration as decorative for accessibility
            // services.
            Image(
                painter = painterResource(R.drawable.empty_illust),
                contentDescription = null,
                modifier = Modifier
                    .size(180.dp)
                    .clip(RoundedCornerShape(40.dp)),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = "还没有小伙伴呢",
                color = AppPalette.ink,
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.padding(top = 22.dp),
            )
            Text(
                text = "点下面这颗大按钮，叫一个出来吧",
                color = AppPalette.inkMute,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(top = 8.dp),
            )
            // Modifier order matters here. Top padding comes first, so the shadow and the button
            // start below the gap. The shadow is applied before clip, so the rounded clip does not
            // cut it. Background and clickable come after clip, so both the fill and the ripple
            // are rounded. The final padding sets the space around the label.
            Box(
                modifier = Modifier
                    .padding(top = 28.dp)
                    .claymationShadow(
                        color = AppPalette.tvBlue.s66,
                        cornerRadius = 24.dp,
                        offsetY = 6.dp,
                    )
                    .clip(RoundedCornerShape(24.dp))
                    .background(AppPalette.tvBlue)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 26.dp, vertical = 14.dp),
            ) {
                Text("开始添加", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
