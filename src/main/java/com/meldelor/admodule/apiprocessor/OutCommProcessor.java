package com.meldelor.admodule.apiprocessor;

import com.meldelor.admodule.control.manager.ControlManager;

import storage.SpStorage;
import storage.UuidCache;

public class OutCommProcessor {

    /**
     * Clears both the in-memory and the stored UUID, so the cached value is not returned again.
     */
    public static void clearUUID() {
        UuidCache.uuid = null;
        SpStorage.getInstance().clearUuid();
    }

    public static String getSsid() {
        return ControlManager.getSSOaid();
    }

    /**
     * Stores false under KEY_FIRST_ENTER_APP.
     */
    public static void resetFirstEnterApp() {
        SpStorage.getInstance().putBoolean("KEY_FIRST_ENTER_APP", false);
    }

    public static boolean isFirstEnterApp() {
        return true;
    }
}
