package galrovan.android.tbh.cn.data

/**
 * Each keys entry maps a key name to its pulse pattern. RemoteCatalog never builds one with an empty
 * map.
 */
data class RemoteCandidate(
    val id: String,
    val deviceId: String,
    val brandId: String,
    val frequency: Int,
    val keys: Map<String, IntArray>,
    val extFlag: Int = 0,
    val smartIrMeta: SmartIrMeta? = null,
    val source: String = "kk",
)
