/*
 * Keeps saved remotes as one JSON array string under a single preferences key. Each change reads
 * the whole array with list(), alters it in memory and rewrites it all through writeAll, so save
 * and delete each rebuild the full list.
 */
package galrovan.android.tbh.cn.data.store

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import galrovan.android.tbh.cn.data.SavedRemote
import java.util.UUID

/** 我的遥控：已保存的遥控清单（SharedPreferences + JSON）。 */
class SavedRemoteStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("jl_remotes", Context.MODE_PRIVATE)

    fun list(): List<SavedRemote> {
        // A missing key parses as an empty array.
        val arr = JSONArray(prefs.getString(KEY, "[]") ?: "[]")
        return (0 until arr.length()).mapNotNull { i ->
            arr.optJSONObject(i)?.let {
                SavedRemote(
                    id = it.optString("id"),
                    name = it.optString("name"),
                    deviceId = it.optString("deviceId"),
                    brandId = it.optString("brandId"),
                    candidateId = it.optString("candidateId"),
                )
            }
        }
    }

    fun save(
        name: String,
        deviceId: String,
        brandId: String,
        candidateId: String,
    ): SavedRemote {
        val saved =
            SavedRemote(
                id = UUID.randomUUID().toString(),
                name = name,
                deviceId = deviceId,
                brandId = brandId,
                candidateId = candidateId,
            )
        writeAll(list() + saved)
        return saved
    }

    fun delete(id: String) {
        // Removes every entry with this id; an unknown id rewrites the list unchanged.
        writeAll(list().filterNot { it.id == id })
    }

    /** 清空全部已收藏的遥控。 */
    fun clearAll() {
        // Writes an empty array rather than removing the key, which list() reads the same way.
        prefs.edit().putString(KEY, "[]").apply()
    }

    private fun writeAll(items: List<SavedRemote>) {
        val arr = JSONArray()
        items.forEach { r ->
            arr.put(
                JSONObject()
                    .put("id", r.id)
                    .put("name", r.name)
                    .put("deviceId", r.deviceId)
                    .put("brandId", r.brandId)
                    .put("candidateId", r.candidateId),
            )
        }
        prefs.edit().putString(KEY, arr.toString()).apply()
    }

    private companion object {
        const val KEY = "remotes"
    }
}
