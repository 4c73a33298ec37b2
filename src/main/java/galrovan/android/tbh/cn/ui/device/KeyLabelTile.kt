package galrovan.android.tbh.cn.ui.device

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class KeyLabelTile(
    private val items: List<String>,
    private val accent: Color,
    private val sendKey: (String) -> Unit,
) {
    // 每个键显示标签和图标，点击时发送键值。
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val key = items[index]
        val label = KeyLabels.label(key)
        val icon = KeyLabels.icon(key)
        // The tile shows the display label, but onClick still sends the raw key string.
        KeyTile(
            label = label,
            glyph = icon,
            accent = accent,
            onClick = { sendKey(key) }
        )
    }
}
