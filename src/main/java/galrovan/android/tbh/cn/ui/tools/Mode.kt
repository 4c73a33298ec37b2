/*
 * Three picker modes, each pairing a Chinese label with an accent tint.
 */
package galrovan.android.tbh.cn.ui.tools

import androidx.compose.ui.graphics.Color

internal enum class Mode(val label: String, val tint: Color) {
    Dice("骰子", Color(0xFFFB7185)),
    Coin("抛硬币", Color(0xFFFBBF24)),
    Pick("抽签", Color(0xFFA78BFA)),
}
