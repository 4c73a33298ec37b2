/*
 * Renders one lazy-grid cell for the string at a given index: a 48dp rounded white box with a
 * faint accent border and centered bold ink text, whose click passes that same string to sendKey.
 * Items, accent and callback are fixed at construction; invoke extends LazyGridItemScope, so it
 * runs inside a grid item.
 */
package galrovan.android.tbh.cn.ui.device

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import galrovan.android.tbh.cn.ui.theme.AppPalette

private class KeyItemBackgroundTile(
    private val items: List<String>,
    private val accent: Color,
    private val sendKey: (String) -> Unit,
) {
    // 白底 + 细边框 + 深色文字，点击时发送键值。
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // An index outside items throws here, so the grid's item count must match items.size.
        val key = items[index]
        // The same 16dp shape clips and borders the box, so background and outline corners line
        // up.
        Box(
            modifier = Modifier
                .height(48.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .border(2.dp, accent.copy(alpha = 0.25f), RoundedCornerShape(16.dp))
                .clickable { sendKey(key) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = key,
                color = AppPalette.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}
