/*
 * Display data for one tool card: icon resource, tint and texts.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.ui.graphics.Color

internal data class ToolCard(
    val iconRes: Int,
    val tint: Color,
    val title: String,
    val subtitle: String,
    val action: String,
)
