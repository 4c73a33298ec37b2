/*
 * Four noise kinds that NoiseEngine can play, each with a label, an emoji and an accent tint.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.ui.graphics.Color

internal enum class Track(val label: String, val emoji: String, val tint: Color) {
    Rain("雨声", "🌧", Color(0xFF60A5FA)),
    Wind("风声", "🌬", Color(0xFF34D399)),
    Brown("壁炉", "🔥", Color(0xFFFB923C)),
    Pink("粉噪音", "✿", Color(0xFFF472B6)),
}
