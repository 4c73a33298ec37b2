/*
 * Reads infrared remote data from a read-only SQLite codebook and turns its JSON rows into
 * categories, brands and sendable remote candidates through IrCodeJsonParser. Every query shares
 * one lazily opened database, so the first call to any public method opens it. Lookups narrow down
 * in steps: category ids feed getBrands, device and brand ids feed getCandidates, and a candidate
 * id feeds getCandidate. Candidate rows all pass through one cursor mapper, which drops rows
 * without a numeric frequency or any key pattern.
 */
package galrovan.android.tbh.cn.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class RemoteCatalog(context: Context) {
    /**
     * Opened lazily on first query, read-only, through the application context; once it is open,
     * only the application context is held.
     */
    private val database: SQLiteDatabase by lazy {
        IrCodebook(context.applicationContext).openReadOnly()
    }

    fun getCategories(): List<DeviceCategory> {
        val categories = mutableListOf<DeviceCategory>()
        database.rawQuery(
            "select ID, CONTENT from device",
            emptyArray(),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                categories += IrCodeJsonParser.parseDevice(
                    content = cursor.getString(1),
                    fallbackId = cursor.getString(0),
                )
            }
        }

        // Categories without a rank sort last. Equal ranks are ordered by numeric id, with
        // non-numeric ids placed after all numeric ones.
        return categories.sortedWith(
            compareBy<DeviceCategory> { it.rank ?: Int.MAX_VALUE }
                .thenBy { it.id.toIntOrNull() ?: Int.MAX_VALUE },
        )
    }

    fun getBrands(deviceId: String): List<Brand> {
        val brands = mutableListOf<Brand>()
        database.rawQuery(
            """
            select distinct b.ID, b.CONTENT
            from devicebrands db
            join brand b on b.ID = db.BRAND_ID
            where db.DEVICE_ID = ?
            order by b.ID
            """.trimIndent(),
            arrayOf(deviceId),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                brands += IrCodeJsonParser.parseBrand(
                    content = cursor.getString(1),
                    fallbackId = cursor.getString(0),
                )
            }
        }

        // Sorting by name replaces the query's ID order. Because sortedBy is stable, brands with
        // equal names keep ascending ID order.
        return brands.sortedBy { it.name }
    }

    fun getCandidates(deviceId: String, brandId: String): List<RemoteCandidate> {
        val candidates = mutableListOf<RemoteCandidate>()
        database.rawQuery(
            """
            select r.ID, r.DEVICE_ID, r.BRAND_ID, r.FREQUENCY, s.PULSES, r.SRC_ID, r.EXT_FLAG, r.SOURCE
            from remote_ircode r join ircode_src s on s.ID = r.SRC_ID
            where r.DEVICE_ID = ? and r.BRAND_ID = ?
            order by r.SRC_ID, r.ID
            """.trimIndent(),
            arrayOf(deviceId, brandId),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val candidate = cursor.toCandidateOrNull()
                if (candidate != null) candidates += candidate
            }
        }
        // 同一设备+品牌下内容相同的候选只保留第一个。
        val byContent = LinkedHashMap<String, RemoteCandidate>()
        for (c in candidates) {
            val power = c.keys["power"]?.joinToString(",") ?: ""
            // Candidates count as the same when device, brand, frequency, sorted key names and
            // power pattern all agree, and the patterns of other keys are ignored. For example,
            // two rows with keys {power, mute}, the same power pattern and different mute patterns
            // share one key, and putIfAbsent keeps the first one in SRC_ID, then ID order. A
            // candidate with no power key gets an empty power part.
            val key = listOf(c.deviceId, c.brandId, c.frequency, c.keys.keys.sorted().joinToString("|"), power).joinToString("#")
            byContent.putIfAbsent(key, c)
        }
        return byContent.values.toList()
    }

    fun getCandidate(candidateId: String): RemoteCandidate? {
        queryById(candidateId)?.let { return it }
        // id 形如 "kk:smartir_<n>" 时，换成码库里的 "smartir:<n>" 再查一次。
        if (candidateId.startsWith("kk:smartir_")) {
            val tail = candidateId.removePrefix("kk:smartir_")
            queryById("smartir:$tail")?.let { return it }
        }
        return null
    }

    private fun queryById(candidateId: String): RemoteCandidate? {
        return database.rawQuery(
            """
            select r.ID, r.DEVICE_ID, r.BRAND_ID, r.FREQUENCY, s.PULSES, r.SRC_ID, r.EXT_FLAG, r.SOURCE
            from remote_ircode r join ircode_src s on s.ID = r.SRC_ID
            where r.ID = ? limit 1
            """.trimIndent(),
            arrayOf(candidateId),
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Returns null both when no row has this id and when the mapper rejects the row.
            return cursor.toCandidateOrNull()
        }
    }

    private fun Cursor.toCandidateOrNull(): RemoteCandidate? {
        val freq = getString(3).toIntOrNull() ?: return null
        val pulses = getString(4)
        val keys = runCatching {
            // A null PULSES value or unparsable text throws inside runCatching and becomes an
            // empty map, so the row is dropped below.
            IrCodeJsonParser.parseDirectKeyPatterns(pulses!!)
        }.getOrElse { emptyMap() }
        // 没有可发送的键码就丢掉。
        if (keys.isEmpty()) return null

        // Unreadable flag or source columns, or a null source, fall back to 0 and "kk".
        val extFlag = runCatching { getInt(6) }.getOrDefault(0)
        val source = runCatching { getString(7) }.getOrNull() ?: "kk"
        // SmartIR metadata is parsed from the same pulses text only when EXT_FLAG equals
        // EXT_FLAG_SMARTIR. A failed parse leaves the metadata null but keeps the candidate.
        val smartIrMeta = if (extFlag == EXT_FLAG_SMARTIR) {
            runCatching { IrCodeJsonParser.parseSmartIrMeta(pulses!!) }.getOrNull()
        } else {
            null
        }

        return RemoteCandidate(
            id = getString(0),
            deviceId = getString(1),
            brandId = getString(2),
            frequency = freq,
            keys = keys,
            extFlag = extFlag,
            smartIrMeta = smartIrMeta,
            source = source,
        )
    }

    companion object {
        const val EXT_FLAG_SMARTIR = 2
    }
}
