/*
 * Maps an uninstall reason to the copy shown on its retention page. forReason picks one of three
 * fixed RetentionContent values by the reason's retention page. Each value also carries the
 * matching RetentionStyle, and all three share the same secondary button text.
 */
package com.meldelor.uninstall.ui

/**
 * Retention page copy, one per [RetentionPage].
 */
object UninstallRetentionContents {

    /**
     * The when has no else branch, so it compiles only while these three branches cover every
     * retention value; a new page needs a new branch here.
     */
    fun forReason(reason: UninstallReason): RetentionContent = when (reason.retention) {
        RetentionPage.Ads -> RetentionContent(
            pageTitle = "感谢你的反馈",
            pageSubtitle = "我们会努力减少打扰",
            badge = "常用直达",
            offerTitle = "常用功能一点就到",
            offerDesc = "保存过的遥控器都在首页，打开就能用",
            bullets = listOf("首页直接打开已存遥控器", "按键点一下就发送", "工具箱小功能随时可用"),
            primaryText = "再试试看",
            secondaryText = "仍要卸载",
            style = RetentionStyle.Ads,
        )

        RetentionPage.Guide -> RetentionContent(
            pageTitle = "三步就能用起来",
            pageSubtitle = "添加遥控器其实很简单",
            badge = "新手指引",
            offerTitle = "添加遥控器只需三步",
            offerDesc = "选设备类型、选品牌、按测试键对码",
            bullets = listOf("首页点「+」开始添加", "对准设备按测试键", "有反应就保存，下次直接用"),
            primaryText = "我再试试",
            secondaryText = "仍要卸载",
            style = RetentionStyle.Guide,
        )

        // This page has two bullets where the other pages have three, so the length of the bullet
        // list varies.
        RetentionPage.Feature -> RetentionContent(
            pageTitle = "也许它就在这里",
            pageSubtitle = "这些功能你可能还没发现",
            badge = "实用功能",
            offerTitle = "一部手机遥控全家电器",
            offerDesc = "电视、空调、风扇、机顶盒都能控制",
            bullets = listOf("支持多种家电和品牌", "工具箱里还有白噪音、番茄钟"),
            primaryText = "去看看",
            secondaryText = "仍要卸载",
            style = RetentionStyle.Feature,
        )
    }
}
