/*
 * Step one of adding a device. It loads the device categories from the catalog off the main
 * thread, shows them as a three-column grid of tiles, and passes the tapped category back through
 * onPickCategory. Each tile gets its icon and color by turning the category name into a device key
 * with deviceKeyFromName, then looking that key up in DeviceColors. StepHeader, StepDots and
 * ProgressBar are shared step chrome: a back button with labels, a three-segment step indicator
 * and a fill bar. The grid is empty until loading finishes, and it stays empty if loading fails.
 */
package galrovan.android.tbh.cn.ui.add

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import galrovan.android.tbh.cn.data.DeviceCategory
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.PlMascot
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette
import galrovan.android.tbh.cn.ui.theme.DeviceColors

@Composable
fun AddCategoryScreen(catalog: RemoteCatalog, onBack: () -> Unit, onPickCategory: (DeviceCategory) -> Unit) {
    // Starts as an empty list, so the first frames draw the header and dots with no tiles.
    var categories by remember { mutableStateOf<List<DeviceCategory>>(emptyList()) }
    // The Unit key runs the load once, when the screen enters composition; recompositions do not
    // reload, and neither does passing a different catalog.
    LaunchedEffect(Unit) {
        // The catalog call runs on Dispatchers.IO. Any exception it throws is caught by
        // runCatching and becomes an empty list, so a failed load looks the same as a catalog with
        // no categories.
        categories = withContext(Dispatchers.IO) { runCatching { catalog.getCategories() }.getOrDefault(emptyList()) }
    }
    Column(Modifier.fillMaxSize().background(AppPalette.bg)) {
        StepHeader("第 1 步 · 选择类型", "添加新伙伴", Color(0xFFFBBF24), onBack)
        // Step 0 lights only the first of the three segments.
        StepDots(0, Color(0xFFFBBF24))
        Text(
            text = "这是什么设备呀？",
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 8.dp),
            color = AppPalette.inkMute,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(22.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(categories) { category ->
                val visual = DeviceColors.forDeviceKey(deviceKeyFromName(category.name))
                // The tile is square because of aspectRatio(1f). It is clipped before the
                // background and the click handler, so the white fill and the touch ripple keep
                // the 22dp rounded corners.
                Column(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .claymationShadow(AppPalette.shadowWarm, cornerRadius = 22.dp, offsetY = 4.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(Color.White)
                        .border(2.dp, Color.Transparent, RoundedCornerShape(22.dp))
                        .clickable { onPickCategory(category) }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The icon and color come from the keyword mapping, so two categories with the
                    // same keyword get identical mascots.
                    PlMascot(iconRes = visual.iconRes, color = visual.color, size = 56.dp)
                    Text(
                        text = category.name,
                        modifier = Modifier.padding(top = 10.dp),
                        color = AppPalette.ink,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }
}

// Maps a category name to a device key by keyword; the first match wins.
fun deviceKeyFromName(name: String): String = when {
    // Order matters: "电视盒子" contains "电视" and returns "tv" before the "盒子" check is reached.
    name.contains("卫星") -> "stb"
    name.contains("电视") -> "tv"
    name.contains("空调") -> "ac"
    name.contains("风扇") -> "fan"
    name.contains("机顶") -> "stb"
    // "盒子" is checked before the bare "盒", so names with "盒子" map to "box" and other names
    // containing "盒" map to "stb".
    name.contains("盒子") -> "box"
    name.contains("盒") -> "stb"
    name.contains("音响") || name.contains("功放") -> "speaker"
    name.contains("投影") -> "projector"
    name.contains("加湿") -> "humidifier"
    name.contains("相机") || name.contains("单反") -> "camera"
    name.contains("灯泡") || name.contains("灯") -> "light"
    name.contains("净化") -> "purifier"
    name.contains("热水") -> "heater"
    // Only "DVD" in this exact case matches, because contains is case-sensitive here. A name with
    // none of the keywords falls through to "tv".
    name.contains("DVD") -> "stb"
    else -> "tv"
}

/**
 * Draws the back button, a small colored step label and a large title. An optional trailing slot
 * lets callers add controls at the right end.
 */
@Composable
fun StepHeader(stepLabel: String, title: String, color: Color, onBack: () -> Unit, content: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlBackButton(onClick = onBack)
        // weight(1f) makes the text column take all remaining width, which pushes content() to the
        // far right.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(stepLabel, color = color, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
            Text(title, color = AppPalette.ink, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 1.dp))
        }
        content()
    }
}

@Composable
fun StepDots(step: Int, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp)
            .claymationShadow(AppPalette.shadowWarm, cornerRadius = 24.dp, offsetY = 4.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Draws three segments. A segment is lit when its index is at most step: step 1 lights
        // segments 0 and 1, step 2 or more lights all three, and a negative step lights none.
        // Unlit segments use the same color at 18% alpha.
        repeat(3) { index ->
            val active = index <= step
            Box(
                Modifier
                    .weight(1f)
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(if (active) color else color.copy(alpha = 0.18f))
            )
        }
    }
}

@Composable
fun ProgressBar(progress: Float, color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp)
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.18f)),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .clip(RoundedCornerShape(4.dp))
                .background(color)
        )
    }
}
