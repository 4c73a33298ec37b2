/*
 * Stored remote record linking a name to device, brand and candidate ids.
 */
package galrovan.android.tbh.cn.data

data class SavedRemote(
    val id: String,
    val name: String,
    val deviceId: String,
    val brandId: String,
    val candidateId: String,
)
