/*
 * Wraps the admodule_sp preferences of Utils.application behind a lazily made singleton, with
 * typed writers for fixed keys. Every write uses apply, so it returns at once and the disk write
 * happens in the background.
 */
package app.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meldelor.admodule.someutils.Utils;

/**
 * 广告模块唯一的偏好存储（文件 admodule_sp）
 */
public final class SpManager {
    private static SpManager instance;
    private final Application app;
    public final SharedPreferences prefs;

    private SpManager() {
        app = Utils.application;
        prefs = app.getSharedPreferences("admodule_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpManager getInstance() {
        // Rebuilt when Utils.application has changed since the last build, so the cached prefs
        // follow whichever Application Utils holds now.
        if (instance == null || instance.app != Utils.application) {
            instance = new SpManager();
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveFirstStartTime(long time) {
        prefs.edit().putLong("keyFirstStartApp", time).apply();
    }

    public void saveOaidSource(int source) {
        prefs.edit().putInt("myidfrom", source).apply();
    }

    /**
     * Removes the key outright, so a later read sees it as absent rather than empty.
     */
    public void clearUuid() {
        prefs.edit().remove("KEY_USER_ID").apply();
    }
}
