/*
 * Tracks whether the device is charging. Battery broadcasts update per-instance state, and before
 * any broadcast has arrived it asks BatteryManager directly. The received flag is static, so one
 * instance's broadcast switches every instance over to its own charging field.
 */
package app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.meldelor.admodule.someutils.Utils;

public final class ChargeStateReceiver extends BroadcastReceiver {

    public boolean usbPlugged = false;
    public boolean charging;
    public static boolean received;


    public boolean isCharging() {
        // Until any broadcast has arrived, the state is read live from BatteryManager: CHARGING or
        // FULL status, or a current reading equal to 2, counts as charging.
        if (received == false) {
            BatteryManager manager = (BatteryManager) Utils.application.getSystemService(Context.BATTERY_SERVICE);
            if (manager != null) {
                int status = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                int currentNow = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL || currentNow == 2;
            } else {
                return false;
            }
        } else {
            // An instance that never received a broadcast itself returns its default false here
            // once another instance has set received.
            return charging;
        }
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        received = true;
        usbPlugged = (chargePlug == BatteryManager.BATTERY_PLUGGED_USB);
        // Any AC, USB or wireless plug counts as charging at first.
        charging = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_USB || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        // A plugged device whose status is NOT_CHARGING or DISCHARGING is still reported as not
        // charging, for example AC plugged with a full stop in charging.
        if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING || status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            charging = false;
        }
    }
}
