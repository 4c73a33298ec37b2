/*
 * Publishes the uninstall shortcuts, or removes the app's dynamic shortcuts.
 */
package com.meldelor.admodule.someutils;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.meldelor.admodule.GmAdManager;
import com.meldelor.uninstall.UninstallShortcuts;

/**
 * 快捷卸载动态快捷方式：无风险且有命中标记时发布，命中风险时清除
 */
public class ShortcutHelper {
    public static void createShortcut(Context context) {
        // Publishes only when GmAdManager.getHitFlag() is true; otherwise nothing changes.
        if (GmAdManager.getHitFlag()) UninstallShortcuts.INSTANCE.publish(context);
    }

    public static void clearAllShortcuts(Context context) {
        // Removes every dynamic shortcut of the app, not only those that UninstallShortcuts
        // published.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }
}
