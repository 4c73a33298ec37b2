/*
 * Holds the app's fixed colours as one shared object: warm neutrals for backgrounds, text and
 * dividers, two status colours, and one colour per device type. The scheme builder and the device
 * visual table read these values directly. The lowercase aliases at the bottom point at the same
 * Color values under a second name.
 */
package galrovan.android.tbh.cn.ui.theme

import androidx.compose.ui.graphics.Color

/** 全局色板（暖米色主题） */
object AppPalette {

    /**
     * Each value is a 0xAARRGGBB literal, and the leading FF makes every colour fully opaque.
     */
    val Bg = Color(0xFFFEF8F0)
    val Surface = Color(0xFFFFFFFF)
    val Ink = Color(0xFF3D2817)
    val InkSoft = Color(0xFF5A3F2B)
    val InkMute = Color(0xFFA87B5C)
    val InkLight = Color(0xFFD4B896)
    val Divider = Color(0xFFE8DCCB)
    val DividerSoft = Color(0xFFF4E7D4)

    val Danger = Color(0xFFFB7185)
    val Success = Color(0xFF34D399)
    /**
     * ShadowWarm has the same value as Divider but is a separate constant, so changing one leaves
     * the other as it is.
     */
    val ShadowWarm = Color(0xFFE8DCCB)

    // 各设备类型代表色
    val TvBlue = Color(0xFF3B82F6)
    val AcCyan = Color(0xFF06B6D4)
    val FanGreen = Color(0xFF34D399)
    val StbPurple = Color(0xFFA855F7)
    val SpeakerOrange = Color(0xFFF97316)
    val ProjectorPink = Color(0xFFEC4899)
    val BoxSky = Color(0xFF0EA5E9)
    val HumidifyTeal = Color(0xFF14B8A6)
    val CameraGray = Color(0xFF737373)

    // camelCase names the screens use (own JVM getter names, else they clash with getBg etc.)
    @get:JvmName("bg") val bg = Bg
    @get:JvmName("ink") val ink = Ink
    @get:JvmName("inkSoft") val inkSoft = InkSoft
    @get:JvmName("inkMute") val inkMute = InkMute
    @get:JvmName("inkLight") val inkLight = InkLight
    @get:JvmName("divider") val divider = Divider
    @get:JvmName("dividerSoft") val dividerSoft = DividerSoft
    @get:JvmName("danger") val danger = Danger
    @get:JvmName("shadowWarm") val shadowWarm = ShadowWarm
    /**
     * Only some device colours get a lowercase alias; AcCyan, StbPurple and the rest can be
     * reached only by their capitalised names.
     */
    @get:JvmName("tvBlue") val tvBlue = TvBlue
    @get:JvmName("fanGreen") val fanGreen = FanGreen
    @get:JvmName("speakerOrange") val speakerOrange = SpeakerOrange
}
