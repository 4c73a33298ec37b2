package com.meldelor.uninstall

/**
 * Static entry point and runtime definition for the Uninstall Guide feature.
 */
object UninstallGuide {

    /**
     * Makes a config written by init on one thread visible to readers on another.
     */
    @Volatile
    private var config: UninstallGuideConfig? = null

    /**
     * Must be called once before any other entry point is used.
     */
    fun init(config: UninstallGuideConfig) {
        this.config = config
    }

    fun requireConfig(): UninstallGuideConfig {
        return config ?: error("UninstallGuide.init(...) must be called before use")
    }

    fun configOrNull(): UninstallGuideConfig? = config

    fun suppressMainSplash() {
        requireConfig().onSuppressMainSplash()
    }

    fun consumeSuppressMainSplash(): Boolean {
        // Returns false before init instead of throwing, unlike suppressMainSplash.
        return configOrNull()?.consumeSuppressMainSplash?.invoke() ?: false
    }
}
