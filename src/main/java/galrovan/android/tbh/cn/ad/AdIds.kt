/*
 * Groups compile-time string constants: one analytics app key, two ad SDK app IDs and four ad
 * placement IDs, one per ad format.
 */
package galrovan.android.tbh.cn.ad

/** 广告位与统计 ID */
object AdIds {
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

    const val GREMORE_APP_ID = "YOUR_GREMORE_APP_ID"
    const val ADSPARK_APP_ID = "YOUR_ADSPARK_APP_ID"

    const val INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID"
    const val NATIVE_AD_ID = "YOUR_NATIVE_AD_ID"
    const val REWARDED_VIDEO_AD_ID = "YOUR_REWARDED_VIDEO_AD_ID"
    const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"
}
