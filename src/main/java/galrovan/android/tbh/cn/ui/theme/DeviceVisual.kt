package galrovan.android.tbh.cn.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/** 设备展示视觉参数 */
data class DeviceVisual(
    /** 内部固定 key */
    val key: String,
    /** 用户可见名称 */
    val name: String,
    /** 占位 emoji（无图片时使用） */
    val icon: String,
    /** 设备类型代表色 */
    val color: Color,
    /** 本地图标资源 ID */
    @DrawableRes val iconRes: Int
)
