/*
 * Maps each supported device type to a DeviceVisual that bundles its key, display name, fallback
 * emoji, palette colour and drawable. Each entry is built once as a constant, and ALL lists them
 * in order. forDeviceKey lowercases the key it is given, so "AC" resolves to AC. It also accepts
 * "amp" as an alias for SPEAKER and returns TV for any key it does not know.
 */
package galrovan.android.tbh.cn.ui.theme

import galrovan.android.tbh.cn.R

/** 设备列表视觉映射 */
object DeviceColors {

    val TV = DeviceVisual("tv", "电视", "📺", AppPalette.TvBlue, R.drawable.dev_tv)
    val AC = DeviceVisual("ac", "空调", "❄️", AppPalette.AcCyan, R.drawable.dev_ac)
    val FAN = DeviceVisual("fan", "电风扇", "🌀", AppPalette.FanGreen, R.drawable.dev_fan)
    val STB = DeviceVisual("stb", "机顶盒", "📡", AppPalette.StbPurple, R.drawable.dev_stb)
    val SPEAKER = DeviceVisual("speaker", "音响功放", "🔊", AppPalette.SpeakerOrange, R.drawable.dev_speaker)
    val PROJECTOR = DeviceVisual("projector", "投影仪", "🎬", AppPalette.ProjectorPink, R.drawable.dev_projector)
    val BOX = DeviceVisual("box", "网络盒子", "📦", AppPalette.BoxSky, R.drawable.dev_box)
    val HUMIDIFIER = DeviceVisual("humidifier", "加湿器", "💧", AppPalette.HumidifyTeal, R.drawable.dev_humidifier)
    val CAMERA = DeviceVisual("camera", "单反相机", "📷", AppPalette.CameraGray, R.drawable.dev_camera)
    /**
     * LIGHT reuses SpeakerOrange, so lights and speakers share a colour. PURIFIER likewise shares
     * AcCyan with AC.
     */
    val LIGHT = DeviceVisual("light", "灯泡", "💡", AppPalette.SpeakerOrange, R.drawable.dev_light)

    /** 空气净化器 */
    val PURIFIER = DeviceVisual("purifier", "空气净化器", "🌬", AppPalette.AcCyan, R.drawable.dev_purifier)
    /** 热水器 */
    val HEATER = DeviceVisual("heater", "热水器", "♨", AppPalette.Danger, R.drawable.dev_heater)

    /**
     * ALL holds the twelve entries in the order written, so a new visual has to be added here as
     * well to be part of the list.
     */
    val ALL = listOf(
        TV, AC, FAN, STB, SPEAKER, PROJECTOR, BOX, HUMIDIFIER, CAMERA, LIGHT, PURIFIER, HEATER
    )

    /**
     * 根据内部 key 取视觉；未知 key 回退 [TV]
     */
    fun forDeviceKey(key: String): DeviceVisual = when (key.lowercase()) {
        "tv" -> TV
        "ac" -> AC
        "fan" -> FAN
        "stb" -> STB
        "box" -> BOX
        "amp", "speaker" -> SPEAKER
        "humidifier" -> HUMIDIFIER
        "light" -> LIGHT
        "camera" -> CAMERA
        "projector" -> PROJECTOR
        "purifier" -> PURIFIER
        "heater" -> HEATER
        else -> TV
    }
}
