/*
 * Shows one step of picking a device's brand. It loads that device's brands from the catalog off
 * the main thread, filters them by a typed query, and returns the chosen brand through
 * onPickBrand. Two remembered values hold all the state: the loader writes brands, the text field
 * writes query, and the filtered list is rebuilt whenever either one changes. Every shortcut chip
 * and every row in the scrolling list calls the same onPickBrand callback, so all routes out of
 * this screen pass through one handler.
 */
package galrovan.android.tbh.cn.ui.add

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import galrovan.android.tbh.cn.data.Brand
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette
import galrovan.android.tbh.cn.ui.theme.DeviceColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AddBrandScreen(
    catalog: RemoteCatalog,
    deviceId: String,
    deviceName: String,
    onBack: () -> Unit,
    onPickBrand: (Brand) -> Unit
) {
    // Starts empty, so the count header reads 0 and the list stays blank until the first load
    // finishes.
    val brands = remember { mutableStateOf<List<Brand>>(emptyList()) }
    val query = remember { mutableStateOf("") }

    // Keyed on deviceId, so the load runs on first composition and runs again only when deviceId
    // changes, which cancels the earlier run.
    LaunchedEffect(deviceId) {
        brands.value = withContext(Dispatchers.IO) {
            // Any exception from getBrands becomes an empty list, so a failed load looks the same
            // as a device with no brands.
            runCatching { catalog.getBrands(deviceId) }.getOrDefault(emptyList())
        }
    }

    // Both state values are the keys, so the filter runs again only when one of them changes. A
    // blank query, including whitespace only such as "  ", returns the full list. Any other query
    // keeps brands whose name contains it in any letter case, so "so" matches "Sony".
    val filtered = remember(brands.value, query.value) {
        if (query.value.isBlank()) brands.value
        else brands.value.filter { it.name.contains(query.value, ignoreCase = true) }
    }
    // The accent is worked out from deviceName, not deviceId, and is passed to the header, the
    // step dots and nothing else on this screen.
    val accent = DeviceColors.forDeviceKey(deviceKeyFromName(deviceName)).color

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StepHeader(
            "第 2 步 · 选品牌",
            "$deviceName 是哪家的？",
            accent,
            onBack
        )
        StepDots(1, accent)

        // Search input
        Row(
            modifier = Modifier
                .padding(start = 22.dp, top = 14.dp, end = 22.dp, bottom = 8.dp)
                .fillMaxWidth()
                .claymationShadow(AppPalette.shadowWarm, 22.dp, 4.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text("⌕", fontSize = 16.sp)
            Spacer(Modifier.width(10.dp))
            // The placeholder and the field share one Box, so the hint is drawn under the field.
            // The hint appears only when the query is exactly empty, so a single typed space hides
            // it even though the filter treats that query as blank.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                if (query.value.isEmpty()) {
                    Text(
                        "找找你的品牌…",
                        color = AppPalette.inkMute,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                BasicTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    textStyle = TextStyle(color = AppPalette.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true
                )
            }
        }

        // Popular brands chips
        if (brands.value.size > 3 && query.value.isBlank()) {
            // This section appears only with four or more brands and a blank query. With three or
            // fewer brands, take(3) would just repeat the whole list below.
            Text(
                text = "大家常选",
                color = AppPalette.inkMute,
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.padding(start = 22.dp, top = 4.dp, bottom = 8.dp)
            )
            // The chips come from the unfiltered brands in load order, not from filtered, so they
            // do not change as the user types.
            val chipColors = listOf(
                Color(0xFFFBBF24),
                Color(0xFFFB7185),
                Color(0xFF34D399)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(start = 22.dp, end = 22.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // take(3) limits i to 0..2, so i % 3 equals i and each chip gets its own colour at
                // half alpha, which is also used as its shadow colour.
                brands.value.take(3).forEachIndexed { i, b ->
                    val c = chipColors[i % chipColors.size].copy(alpha = 0.5f)
                    Box(
                        modifier = Modifier
                            .claymationShadow(c, 18.dp, 4.dp)
                            .clip(RoundedCornerShape(18.dp))
                            .background(Color.White)
                            .clickable { onPickBrand(b) }
                            .padding(horizontal = 14.dp, vertical = 8.dp)
                    ) {
                        Text(
                            b.name,
                            color = AppPalette.ink,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }
        }

        // The count uses filtered, so it updates as the query changes. An empty or failed load
        // shows 0.
        Text(
            text = "全部品牌 · ${filtered.size} 个",
            color = AppPalette.inkMute,
            fontSize = 11.sp,
            fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.padding(start = 22.dp, top = 6.dp, bottom = 6.dp)
        )

        // The background colour is picked by position in the filtered list, not by brand, so a
        // brand's colour can change as the query narrows the list. For example, the tenth row has
        // index 9, and 9 % 8 = 1 picks the second colour.
        val avatarBg = listOf(
            Color(0xFFDBEAFE), Color(0xFFFEE2E2), Color(0xFFDCFCE7),
            Color(0xFFFEF3C7), Color(0xFFEDE9FE), Color(0xFFFCE7F3),
            Color(0xFFFEF3C7), Color(0xFFDBEAFE)
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 22.dp, end = 22.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // withIndex supplies the position used for the avatar colour. The key is the brand id,
            // so ids must be unique within filtered, because LazyColumn rejects duplicate keys.
            items(filtered.withIndex().toList(), key = { it.value.id }) { (index, b) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .claymationShadow(AppPalette.shadowWarm, 18.dp, 4.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color.White)
                        .clickable { onPickBrand(b) }
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Box(
                        modifier = Modifier
                            .size(38.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(avatarBg[index % avatarBg.size]),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the first character of the name, or nothing when the name is
                        // empty.
                        Text(
                            b.name.firstOrNull()?.toString() ?: "",
                            color = AppPalette.ink,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    Spacer(Modifier.width(14.dp))
                    // weight(1f) makes the name take all the remaining width, which pushes the
                    // chevron to the right edge.
                    Text(
                        b.name,
                        modifier = Modifier.weight(1f),
                        color = AppPalette.ink,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        "›",
                        color = AppPalette.inkMute,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }
}
