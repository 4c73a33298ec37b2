/*
 * Translates remote-control key names into Chinese display text and optional symbol icons, and
 * picks which keys of a device's key set get shown. Every function reads one immutable lookup
 * table, so calls need no order and share no changing state. label falls back to the key name
 * itself, with a trailing _r removed, when the table has no entry. icon returns null both for
 * unknown keys and for listed keys without an icon. visibleKeys drops keys ending in _r and the
 * 888888 key, keeping the input set's iteration order, while numberKeys returns only the digit
 * keys 0 to 9 that are present, in numeric order.
 */
package galrovan.android.tbh.cn.ui.device

/**
 * 已知键名的 (汉字 label, 图标 icon)。
 * 图标用 Unicode 符号；没有图标的纯文字键不带图标。
 * _r 变体与 888888 占位键由 visibleKeys 过滤；未列出的键取 label 时回退为去掉 _r 后缀的原键名。
 */
object KeyLabels {
    /**
     * Lookup is exact and case-sensitive, so "ff" misses the "FF" entry and label returns "ff"
     * unchanged. Some _r variants have their own entry, so power_r gives 电源 directly; others fall
     * back, so label("mute_r") gives "mute", not 静音. Several names share text, such as caption and
     * subtitle, which both give 字幕. For example, with keys {power, power_r, 888888, 7, 1, 10},
     * visibleKeys gives power, 7, 1 and 10. numberKeys gives 1 and 7, because only the single
     * digits 0 to 9 are checked. label("7") returns "7", since digits have no entry here.
     */
    private val labels: Map<String, Pair<String, String?>> = mapOf(
        "power"    to ("电源" to "⏻"),
        "power_r"  to ("电源" to "⏻"),
        "power_on" to ("开机" to "⏻"),
        "power_off" to ("关机" to "⏻"),
        "on"       to ("开机" to "⏻"),
        "off"      to ("关机" to "⏻"),
        "ok"       to ("确定" to null),
        "menu"     to ("菜单" to "☰"),
        "back"     to ("返回" to "↩"),
        "exit"     to ("退出" to null),
        "home"     to ("主页" to "⌂"),
        "info"     to ("信息" to "ⓘ"),
        "settings" to ("设置" to "⚙"),
        "mute"     to ("静音" to null),
        "source"   to ("信源" to null),
        "input"    to ("输入" to null),
        "up"       to ("上" to "▲"),
        "down"     to ("下" to "▼"),
        "left"     to ("左" to "◀"),
        "right"    to ("右" to "▶"),
        "vol+"     to ("音量+" to null),
        "vol-"     to ("音量−" to null),
        "ch+"      to ("频道+" to null),
        "ch-"      to ("频道−" to null),
        "play"     to ("播放" to "▶"),
        "pause"    to ("暂停" to "⏸"),
        "stop"     to ("停止" to "■"),
        "FF"       to ("快进" to "⏩"),
        "REW"      to ("快退" to "⏪"),
        "Play/Pause" to ("播放/暂停" to "⏯"),
        ">>I/>>"     to ("下一曲" to "⏭"),
        "I<</<<"     to ("上一曲" to "⏮"),
        "audio"      to ("声轨" to null),
        "caption"    to ("字幕" to null),
        "subtitle"   to ("字幕" to null),
        "angle"      to ("角度" to null),
        "disc menu"  to ("光盘菜单" to null),
        "display"    to ("显示" to null),
        "bookmarks"  to ("书签" to null),
        "clear"      to ("清除" to null),
        "3d"         to ("3D" to null),
        "keystone+"  to ("梯形+" to null),
        "keystone-"  to ("梯形−" to null),
        "blank"      to ("画面遮蔽" to null),
        "freeze"     to ("画面冻结" to null),
        "aspect"     to ("画面比例" to null),
        "mode"       to ("模式" to null),
        "auto sync"  to ("自动同步" to null),
        "automatic"  to ("自动" to null),
        "Digital Zoom+" to ("数字变焦+" to null),
        "Digital Zoom-" to ("数字变焦−" to null),
        "Quick Install" to ("快速安装" to null),
        "Smart Eco"     to ("智能节能" to null),
        "Teaching Template" to ("教学模板" to null),
        "3D Settings"   to ("3D 设置" to null),
        "CC"            to ("CC 字幕" to null),
        "menu lock"     to ("菜单锁" to null),
        "capture"       to ("截屏" to null),
        "help"          to ("帮助" to null),
        "Bright" to ("调亮" to "☀"),
        "Full Bright" to ("全亮" to "☀"),
        "Half Bright" to ("半亮" to null),
        "dark" to ("调暗" to ""),
        "Full Off" to ("全灭" to null),
        "led" to ("LED" to null),
        "wind_speed" to ("风速" to null),
        "Fresh" to ("清新模式" to null),
        "sterilization" to ("杀菌" to null),
        "backlight" to ("背光" to null),
        "Hour" to ("小时" to null),
        "Minute" to ("分钟" to null),
        "timer" to ("定时" to "⏱"),
        "timing_on" to ("定时开" to null),
        "timing_off" to ("定时关" to null),
        "set" to ("设置" to "⚙"),
        "temperature_up" to ("温度+" to null),
        "temperature_down" to ("温度−" to null),
        "time" to ("时间" to null),
        "shutter" to ("快门" to "CAM"),
        "PHOTOGRAPHY" to ("摄影" to null),
        "options" to ("选项" to null),
        "continuous left" to ("连拍 ◀" to null),
        "continuous right" to ("连拍 ▶" to null),
        "wind_type" to ("风类型" to null),
        "shake_wind" to ("摇头" to "↔"),
        "anion" to ("负离子" to "✦"),
        "atomization" to ("雾化" to "≋"),
        "livetv" to ("直播" to null),
        "guide" to ("电视指南" to null),
        "favorite" to ("收藏" to "♥"),
        "itv" to ("互动电视" to null),
        "red" to ("红键" to null),
        "green" to ("绿键" to null),
        "blue" to ("蓝键" to null),
        "yellow" to ("黄键" to null),
        "A/V" to ("音视频" to null),
        "Widgets" to ("小工具" to null),
        "Games" to ("游戏" to null),
        "desktop" to ("桌面" to null),
        "cancel" to ("取消" to null),
    )

    /** 根据键名取中文名；未知键回退为去掉 _r 后缀的原键名。 */
    fun label(key: String): String =
        labels[key]?.first ?: key.removeSuffix("_r")

    /** 根据键名取图标，没有图标返回 null。 */
    fun icon(key: String): String? = labels[key]?.second

    /** 从键集中筛出要展示的键：过滤掉 _r 变体与 888888 这类占位键。 */
    fun visibleKeys(allKeys: Set<String>): List<String> =
        allKeys.filter { !it.endsWith("_r") && it !in setOf("888888") }

    /** 数字键，按 0~9 顺序取出实际存在的键。 */
    fun numberKeys(allKeys: Set<String>): List<String> =
        (0..9).map { it.toString() }.filter { it in allKeys }
}
