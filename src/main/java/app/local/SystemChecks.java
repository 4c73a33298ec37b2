/*
 * Static probes of the device environment: two read Settings.Global flags through
 * Utils.application, and one matches build properties against known emulator markers.
 */
package app.local;

import android.os.Build;
import android.provider.Settings;

import com.meldelor.admodule.someutils.Utils;

/**
 * 系统环境检测
 */
public final class SystemChecks {
    public static boolean isDeveloperMode() {
        // A missing setting reads as the default 0, so it counts as off.
        return Settings.Global.getInt(Utils.application.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugOn() {
        return Settings.Global.getInt(Utils.application.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isEmulator() {
        // True as soon as any one marker matches; each test is a case-sensitive substring or
        // prefix check.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
