/*
 * Work and break phases with label, emoji, tint and length: 1500 and 300 seconds.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.ui.graphics.Color

internal enum class PomodoroPhase(val label: String, val emoji: String, val tint: Color, val seconds: Int) {
    Work("专注中", "🍅", Color(0xFFEF4444), 25 * 60),
    Break("休息中", "☕", Color(0xFF34D399), 5 * 60),
}
