/*
 * Writes the pre-config JSON into the private preferences file admodule_sp, the same file
 * SpManager opens, so both see each other's keys.
 */
package app.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存最近一次预配置 JSON（键 keyPreConfig），取不到服务端配置时使用
 */
public final class PreConfigStore {
    public static PreConfigStore instance;
    public final SharedPreferences prefs;

    public PreConfigStore(Context context) {
        prefs = context.getSharedPreferences("admodule_sp", Context.MODE_PRIVATE);
    }

    public void savePreConfig(String json) {
        prefs.edit().putString("keyPreConfig", json).apply();
    }
}
