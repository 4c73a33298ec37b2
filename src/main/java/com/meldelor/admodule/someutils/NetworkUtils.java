/*
 * Reports whether the active network runs over a VPN, using the Application stored in Utils.
 */
package com.meldelor.admodule.someutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 网络状态
 */
public class NetworkUtils {
    public static boolean isVpnActive() {
        ConnectivityManager manager = (ConnectivityManager) Utils.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        // A missing ConnectivityManager, no active network or no capabilities each lead to false.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
