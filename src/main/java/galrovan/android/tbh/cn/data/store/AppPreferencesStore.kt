/*
 * Persists the app theme mode as its raw string in a private preferences file, and maps it back to
 * the enum when read.
 */
package galrovan.android.tbh.cn.data.store

import android.content.Context
import android.content.SharedPreferences

/** 应用级首选项：主题模式（Light/Dark/System）。 */
class AppPreferencesStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("jl_app_prefs", Context.MODE_PRIVATE)

    enum class ThemeMode(val raw: String, val label: String) {
        System("system", "跟随系统"),
        Light("light", "常亮"),
        Dark("dark", "常暗");

        companion object {
            /**
             * Unknown or missing raw values, including null, fall back to System.
             */
            fun fromRaw(s: String?): ThemeMode = entries.firstOrNull { it.raw == s } ?: System
        }
    }

    /**
     * With nothing saved yet, this returns System.
     */
    fun themeMode(): ThemeMode = ThemeMode.fromRaw(prefs.getString(KEY_THEME_MODE, null))

    fun setThemeMode(mode: ThemeMode) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next themeMode() call already sees the new value.
        prefs.edit().putString(KEY_THEME_MODE, mode.raw).apply()
    }

    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
    }
}
