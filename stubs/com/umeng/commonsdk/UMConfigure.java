// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): records preInit, answers getOaid locally.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {
    public static Context context;
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.context = context;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /** Answers with a UUID derived from ANDROID_ID, or "" when there is none. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onGetOaid(TextUtils.isEmpty(id) ? "" : UUID.nameUUIDFromBytes(id.getBytes()).toString());
    }
}
