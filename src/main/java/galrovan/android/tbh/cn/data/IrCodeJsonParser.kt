/*
 * Turns IR code JSON text into app models: device categories, brands, directly sendable key pulse
 * arrays and optional SmartIR climate metadata. parseDevice and parseBrand share preferredName,
 * which prefers a Chinese name, then an English one, then the top-level name, and finally the
 * caller's ID. parseDirectKeyPatterns yields a key-to-pulse map, and preferredTestKey picks one of
 * its keys. Malformed JSON throws from parseDevice, parseBrand and parseDirectKeyPatterns, while
 * parseSmartIrMeta returns null instead.
 */
package galrovan.android.tbh.cn.data

import org.json.JSONArray
import org.json.JSONObject

object IrCodeJsonParser {
    /**
     * List order is the preference, so a key set containing both power and vol+ yields vol+.
     */
    private val testKeyPriority = listOf("vol+", "power", "ch+", "ok")

    fun parseDevice(content: String, fallbackId: String): DeviceCategory {
        val json = JSONObject(content)
        // Falls back when deviceid is missing, and ifBlank also covers an empty or whitespace
        // value.
        val id = json.optString("deviceid", fallbackId).ifBlank { fallbackId }
        val name = preferredName(json, fallbackId)
        // has() separates an absent rank (null) from 0; a non-numeric rank still becomes 0 through
        // optInt.
        val rank = if (json.has("rank")) json.optInt("rank") else null
        return DeviceCategory(
            id = id,
            name = normalizeDeviceName(name),
            rank = rank
        )
    }

    fun parseBrand(content: String, fallbackId: String): Brand {
        val json = JSONObject(content)
        return Brand(fallbackId, preferredName(json, fallbackId))
    }

    /**
     * 仅提取“原始红外脉冲数组”的按键（直接可发），忽略非数组的值。
     */
    fun parseDirectKeyPatterns(content: String): Map<String, IntArray> {
        val root = JSONObject(content)
        val out = linkedMapOf<String, IntArray>()

        val keys = root.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = root.opt(key)
            // Non-array values and empty arrays are skipped, so a key mapped to a string code
            // never appears in the result.
            if (value !is JSONArray || value.length() <= 0) continue

            // 只保留纯数组脉冲：元素必须全为正整数
            val pattern = IntArray(value.length()) { idx ->
                value.optInt(idx, -1)
            }
            // optInt yields -1 for a non-numeric element, so one bad or zero entry drops the whole
            // key; for example, [9000, 4500, 0] is discarded.
            if (pattern.all { it > 0 }) out[key] = pattern
        }
        return out
    }

    fun preferredTestKey(keys: Set<String>): String? {
        // When no priority key is present, returns the set's first key in iteration order, or null
        // for an empty set.
        return testKeyPriority.firstOrNull { it in keys } ?: keys.firstOrNull()
    }

    /**
     * 解析 content 中的 _smartir_meta（JSON 字符串）。
     * 缺失、为空或解析失败时返回 null。
     */
    fun parseSmartIrMeta(content: String): SmartIrMeta? {
        // Unparseable outer content returns null rather than throwing.
        val json = runCatching { JSONObject(content) }.getOrNull() ?: return null
        val raw = json.optString("_smartir_meta", "")
        // A missing key gives the empty default, which is rejected here along with blank values.
        if (raw.isNullOrBlank()) return null
        return runCatching {
            val meta = JSONObject(raw)
            // Entries are read with optString and blanks are dropped; a missing array gives an
            // empty list.
            val modes = meta.optJSONArray("operationModes")
                ?.let { ja -> (0 until ja.length()).map { ja.optString(it) }.filter { it.isNotBlank() } }
                ?: emptyList()
            val fans = meta.optJSONArray("fanModes")
                ?.let { ja -> (0 until ja.length()).map { ja.optString(it) }.filter { it.isNotBlank() } }
                ?: emptyList()
            // Absent fields take defaults of 16 to 30 degrees, step 1.0 and unit C; any JSON error
            // above makes the whole meta null.
            SmartIrMeta(
                minTemperature = meta.optInt("minTemperature", 16),
                maxTemperature = meta.optInt("maxTemperature", 30),
                precision = meta.optDouble("precision", 1.0),
                operationModes = modes,
                fanModes = fans,
                temperatureUnit = meta.optString("temperatureUnit", "C")
            )
        }.getOrNull()
    }

    /**
     * Checks language entries with local cn, then info entries with country CN, then EN, then the
     * top-level name. A matching entry with a blank name returns fallback at once instead of
     * trying the next source.
     */
    private fun preferredName(json: JSONObject, fallback: String): String {
        json.optJSONArray("language")?.let { languageArray ->
            for (i in 0 until languageArray.length()) {
                val item = languageArray.optJSONObject(i) ?: continue
                if (item.optString("local").equals("cn", ignoreCase = true)) {
                    return item.optString("name", fallback).ifBlank { fallback }
                }
            }
        }

        json.optJSONArray("info")?.let { infoArray ->
            for (i in 0 until infoArray.length()) {
                val item = infoArray.optJSONObject(i) ?: continue
                if (item.optString("country").equals("CN", ignoreCase = true)) {
                    return item.optString("name", fallback).ifBlank { fallback }
                }
            }
            // This second pass runs only when no CN entry exists, so CN wins regardless of its
            // position in the array.
            for (i in 0 until infoArray.length()) {
                val item = infoArray.optJSONObject(i) ?: continue
                if (item.optString("country").equals("EN", ignoreCase = true)) {
                    return item.optString("name", fallback).ifBlank { fallback }
                }
            }
        }

        // For example, {"name":""} and a JSON object with no name both give fallback.
        return json.optString("name", fallback).ifBlank { fallback }
    }

    /**
     * Only the exact string 电视2 is mapped; every other name passes through unchanged.
     */
    private fun normalizeDeviceName(name: String): String {
        // “电视2”统一为“电视”
        return if (name == "电视2") "电视" else name
    }
}
