package com.meldelor.uninstall

import android.app.Activity

/**
 * Configuration passed to [UninstallGuide.init].
 */
data class UninstallGuideConfig(
    val homeActivity: Class<out Activity>,
    val shouldShowExitNativeAd: () -> Boolean = { true },
    val onSuppressMainSplash: () -> Unit = {},
    val consumeSuppressMainSplash: () -> Boolean = { false },
)
