/*
 * Reads this app's own package information through the Application stored in Utils.
 */
package com.meldelor.admodule.someutils;

import android.content.pm.PackageManager;

/**
 * 本应用信息
 */
public class AppUtils {
    public static String getVersionName() {
        try {
            return Utils.application.getPackageManager()
                    .getPackageInfo(Utils.application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 不做安装检测的包名（本应用自身）
     */
    public static boolean isPackageExcluded(String pkg) {
        // A null pkg returns false, because equals is called on the app's own package name.
        return Utils.application.getPackageName().equals(pkg);
    }
}
