package com.meldelor.uninstall.ui

/**
 * Uninstall reason chosen by the user on the first step.
 * Each reason maps to one retention page variant (see [RetentionPage]).
 */
enum class UninstallReason(
    val title: String,
    val subtitle: String,
    val retention: RetentionPage
) {
    /**
     * Declaration order sets the display order and the index mapping in the activity. The first
     * entry is also the default selection.
     */
    TooManyAds("广告太多", "影响连续使用体验", RetentionPage.Ads),
    TooComplex("功能复杂不会使用", "入口多，不知道从哪开始", RetentionPage.Guide),
    FeatureMissing("没找到想要的功能", "可能已有相近能力", RetentionPage.Feature),
    UiCluttered("界面不够清爽", "想减少推荐和干扰", RetentionPage.Ads),
    RarelyUsed("暂时用得少", "以后可能还会需要", RetentionPage.Feature)
}
