/*
 * Immutable device category; rank is null when the parsed JSON has none.
 */
package galrovan.android.tbh.cn.data

data class DeviceCategory(
    val id: String,
    val name: String,
    val rank: Int?
)
