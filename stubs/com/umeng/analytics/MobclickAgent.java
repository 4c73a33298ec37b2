// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): records the page collection mode.
package com.umeng.analytics;

public class MobclickAgent {
    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public enum PageMode {AUTO, MANUAL}
}
