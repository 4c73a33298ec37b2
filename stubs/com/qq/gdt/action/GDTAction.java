// Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action.GDTAction): records the init arguments.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static Context context;
    public static String userActionSetId;
    public static String appSecretKey;
    public static String channel;

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        GDTAction.context = context;
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.appSecretKey = appSecretKey;
        GDTAction.channel = channel;
    }
}
