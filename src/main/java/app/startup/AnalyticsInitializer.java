/*
 * Pre-initializes the Umeng analytics SDK with the app key and channel from AppStatusProcessor,
 * then switches page tracking to manual. The GDT action SDK is initialized only when its action
 * set id and secret key are both set.
 */
package app.startup;

import com.qq.gdt.action.GDTAction;
import com.meldelor.admodule.outstatus.AppStatusProcessor;
import com.meldelor.admodule.someutils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public final class AnalyticsInitializer {
    public static boolean initialized;

    public static void init() {
        // 先预初始化友盟埋点SDK
        UMConfigure.preInit(Utils.application, AppStatusProcessor.getAppParam().uMengAppKey, AppStatusProcessor.getChannel());
        // 改为手动页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        // 初始化点击回传SDK
        if (!AppStatusProcessor.getAppParam().gdtAppSecretKey.isEmpty() && !AppStatusProcessor.getAppParam().gdtUserActionSetId.isEmpty()) {
            GDTAction.init(Utils.application, AppStatusProcessor.getAppParam().gdtUserActionSetId, AppStatusProcessor.getAppParam().gdtAppSecretKey, AppStatusProcessor.getChannel());
        }
    }
}
