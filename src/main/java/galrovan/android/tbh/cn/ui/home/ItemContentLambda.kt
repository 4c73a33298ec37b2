/*
 * Draws one lazy-grid cell by index. It takes the saved remote at that index, looks up its device
 * name in the shared state, and shows a mascot card whose click passes that remote on.
 */
package galrovan.android.tbh.cn.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import galrovan.android.tbh.cn.data.SavedRemote

// grid item 内容:显示遥控器卡片及其设备名(未知时为空),点击时回调 onRemoteClick。
class ItemContentLambda(
    private val items: List<SavedRemote>,
    private val onRemoteClick: (SavedRemote) -> Unit,
    private val deviceNameById: MutableState<Map<String, String>>,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.grid.LazyGridItemScope,
        index: Int,
    ) {
        val remote = items[index]
        // Reading the state's value inside the composable makes the cell recompose when the name
        // map is replaced. A deviceId missing from the map, or null, gives an empty name.
        val deviceName = deviceNameById.value[remote.deviceId].orEmpty()
        DeviceMascotCard(remote = remote, deviceName = deviceName) { onRemoteClick(remote) }
    }
}
