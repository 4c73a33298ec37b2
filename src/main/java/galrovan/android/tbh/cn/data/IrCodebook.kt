/*
 * Provides the bundled IR code SQLite database. A copy in filesDir is reused when its user_version
 * matches REQUIRED_USER_VERSION; otherwise it is overwritten from assets. The file is then opened
 * read-only, and each call returns a new handle that the caller owns.
 */
package galrovan.android.tbh.cn.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileOutputStream

/**
 * 红外码本：从 assets 复制数据库后以只读方式打开。
 */
class IrCodebook(
    private val context: Context,
    private val assetName: String = "irlocaldata_decrypted.db"
) {
    /** 缺失或 user_version 不符时从 assets 复制到 [filesDir]，然后只读打开 */
    fun openReadOnly(): SQLiteDatabase {
        val dbFile = File(context.filesDir, assetName)
        // A missing, corrupt or outdated copy all set needCopy, because cachedUserVersion reports
        // -1 on failure; a file with user_version 0 is replaced.
        val needCopy = !dbFile.exists() || cachedUserVersion(dbFile) != REQUIRED_USER_VERSION
        if (needCopy) {
            // Overwrites the existing file in full; I/O exceptions propagate to the caller.
            context.assets.open(assetName).use { input ->
                FileOutputStream(dbFile).use { output -> input.copyTo(output) }
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
    }

    /** 读取已缓存数据库的 user_version，失败时返回 -1 */
    private fun cachedUserVersion(dbFile: File): Int {
        // Opening a file that is not a database may throw; that becomes -1 and forces a copy.
        val db = runCatching {
            SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        }.getOrElse { return -1 }
        return db.use { d ->
            runCatching {
                d.rawQuery("PRAGMA user_version", emptyArray()).use { c ->
                    if (c.moveToFirst()) c.getInt(0) else -1
                }
            }.getOrElse { -1 }
        }
    }

    companion object {
        /**
         * Must equal the user_version stored in the asset database; otherwise every call copies it
         * again.
         */
        private const val REQUIRED_USER_VERSION = 1
    }
}
