/*
 * Builds the header maps and JSON bodies for server calls; the event header is the common header
 * plus the device id.
 */
package app.net;

import com.google.gson.Gson;
import com.meldelor.admodule.outstatus.AppStatusProcessor;
import com.meldelor.admodule.someutils.AppUtils;
import com.meldelor.admodule.someutils.Utils;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求头与 JSON 请求体
 */
public final class RequestHelper {
    public static Map<String, String> getHeader() {
        // A new map on each call, so callers may add entries without touching other requests.
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("pkg", Utils.application.getPackageName());
        header.put("version", AppUtils.getVersionName());
        header.put("channel", AppStatusProcessor.getChannel());
        return header;
    }

    public static Map<String, String> getEventHeader() {
        Map<String, String> header = getHeader();
        header.put("deviceId", DeviceUtils.getUserId());
        return header;
    }

    public static RequestBody toBody(Object object) {
        // Each call makes a fresh Gson with default settings, so null fields are left out of the
        // JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object));
    }
}
