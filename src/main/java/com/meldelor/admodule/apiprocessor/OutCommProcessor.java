package com.meldelor.admodule.apiprocessor;

import com.meldelor.admodule.control.manager.ControlManager;

import app.local.SpManager;
import storage.UserIdCache;

/**
 * Static helpers. One clears the user id from both the in-memory cache and SpManager, one returns
 * ControlManager's OAID, and one stores false under the first-enter key. isFirstEnterApp returns
 * true every time without reading that key.
 */
public class OutCommProcessor {

    public static void clearUUID() {
        UserIdCache.userId = null;
        SpManager.getInstance().clearUuid();
    }

    public static String getSsOaid() {
        return ControlManager.getSSOaid();
    }

    public static void resetFirstEnterApp() {
        SpManager.getInstance().putBoolean("KEY_FIRST_ENTER_APP", false);
    }

    public static boolean isFirstEnterApp() {
        return true;
    }
}
