/*
 * Static device helpers that read or create a persisted user id, check for sensors, the SIM and su
 * binaries, and compare the app channel. Most of them reach the platform through
 * Utils.application, which must already be set. The user id uses UserIdCache as a process-wide
 * value, is guarded by a class-level lock and is persisted through SpManager under KEY_USER_ID.
 * The static chargeReceiver field is shared for whoever registers a ChargeStateReceiver.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meldelor.admodule.outstatus.AppStatusProcessor;
import com.meldelor.admodule.someutils.Utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import app.startup.ChargeStateReceiver;
import app.local.SpManager;
import storage.UserIdCache;

public final class DeviceUtils {

    /**
     * Double-checked locking on UserIdCache.class keeps concurrent first callers from each reading
     * or creating an id at once.
     */
    public static String getUserId() {
        if (UserIdCache.userId == null) {
            synchronized (UserIdCache.class) {
                if (UserIdCache.userId == null) {
                    String saveUUID = SpManager.getInstance().prefs.getString("KEY_USER_ID", null);
                    if (!TextUtils.isEmpty(saveUUID)) {
                        // A stored id is cached in memory, so later calls skip the preferences
                        // read.
                        UserIdCache.userId = saveUUID;
                    } else {
                        // A new id is the MD5 of "uuid-" plus a random UUID, written as 32
                        // lowercase hex characters.
                        final String tmpName = "uuid-" + UUID.randomUUID().toString();
                        // 使用MD5算法来摘要UUID
                        String userIdOut = "";
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(tmpName.getBytes());
                            // 将摘要转换为十六进制字符串并返回
                            StringBuilder hexString = new StringBuilder();
                            byte[] digest = md.digest();
                            for (byte b : digest) {
                                String hex = Integer.toHexString(0xFF & b);
                                // toHexString drops leading zeros, so 0x0a gives "a" and is padded
                                // to "0a" to keep two characters per byte.
                                if (hex.length() == 1) {
                                    hexString.append('0');
                                }
                                hexString.append(hex);
                            }
                            userIdOut = hexString.toString();
                        } catch (NoSuchAlgorithmException e) {
                            // If MD5 is unavailable, userIdOut stays empty and that empty string
                            // is what gets stored and returned.
                            e.printStackTrace();
                        }
                        SpManager.getInstance().putString("KEY_USER_ID", userIdOut);
                        // The new id is returned without being cached in UserIdCache.userId, so
                        // the next call reads it back from preferences.
                        return userIdOut;
                    }
                }
            }
        }
        return UserIdCache.userId;
    }


    /**
     * 获取加速度传感器是否存在
     */
    public static boolean hasAccelerometer() {
        SensorManager sensorManager = (SensorManager) Utils.application.getSystemService(Context.SENSOR_SERVICE);

        // 获取所有传感器列表
        List<Sensor> sensors = null;
        if (sensorManager != null) {
            // With no SensorManager, the list stays null and the method returns false.
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        }

        // 遍历传感器列表，查找加速度传感器
        if (sensors != null) {
            for (Sensor sensor : sensors) {
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否为目标渠道
     */
    public static boolean isTargetChannel() {
        // Compares the lowercased channel with a fixed name; getChannel must not return null.
        return AppStatusProcessor.getChannel().toLowerCase().equals("gremore--no");
    }


    /**
     * 判断是否插入SIM卡
     *
     * @return true 没有插入（可能） false SIM卡已插入（必须）
     */
    public static boolean isSimAbsent() {
        // A slot counts as having a SIM only if its state is neither ABSENT nor UNKNOWN; one such
        // slot makes the result false. With zero slots, the result is true.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.application.getSystemService(Context.TELEPHONY_SERVICE);
            // With no TelephonyManager, the result is true.
            if (telephonyManager == null) return true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 对于 API >= 26
                int phoneCount = telephonyManager.getPhoneCount();
                for (int i = 0; i < phoneCount; i++) {
                    int simState = telephonyManager.getSimState(i);
                    if (!(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
                        return false;
                    }
                }
            } else {
                // 对于 API < 26
                int simCount = telephonyManager.getPhoneCount();
                for (int i = 0; i < simCount; i++) {
                    int simState = TelephonyManager.SIM_STATE_UNKNOWN;
                    try {
                        // Below API 26 the indexed getSimState is called through reflection; if
                        // that fails, the state stays UNKNOWN and the slot counts as empty.
                        simState = (Integer) TelephonyManager.class.getMethod("getSimState", int.class).invoke(telephonyManager, i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any other failure is treated as no SIM.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 电池信息
     */
    public static ChargeStateReceiver chargeReceiver;

    /**
     * 判断是否root
     *
     * @return true已root false没有root
     */
    public static boolean isRooted() {
        // The result is true when an su file exists in any of these directories.
        String[] paths = {
                "/system/bin/",
                "/system/xbin/",
                "/sbin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/data/local/",
                "/system/sbin/",
                "/usr/bin/",
                "/vendor/bin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
