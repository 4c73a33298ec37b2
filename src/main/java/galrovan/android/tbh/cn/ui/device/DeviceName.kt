package galrovan.android.tbh.cn.ui.device

import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.SavedRemote

// Any failure while reading the categories yields an empty name.
internal fun deviceName(catalog: RemoteCatalog, remote: SavedRemote): String =
    runCatching {
        // The first category whose id equals deviceId wins; no match also yields an empty name.
        catalog.getCategories().firstOrNull { it.id == remote.deviceId }?.name
    }.getOrNull().orEmpty()
