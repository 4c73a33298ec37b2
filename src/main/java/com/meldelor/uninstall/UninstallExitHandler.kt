package com.meldelor.uninstall

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.apiprocessor.OutIntAdApi
import com.meldelor.admodule.apiprocessor.listener.IOutDataCallback
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.uninstall.ui.ExitRetentionDialog
import kotlin.system.exitProcess

/**
 * Handles the exit confirmation flow: shows a full-width retention dialog and,
 * when the user chooses to exit, runs the "exit" ad before closing the app.
 */
object UninstallExitHandler {

    private var awaitingExitAd = false

    /**
     * True while the exit ad flow is in progress.
     */
    val isAwaitingExitAd: Boolean get() = awaitingExitAd

    /**
     * Entry point for a back press on the home screen.
     */
    fun onHomeBackPressed(activity: FragmentActivity) {
        if (awaitingExitAd) return
        showExitRetention(activity)
    }

    /**
     * Shows the full-width exit retention dialog and calls [handleDirectExit] when the
     * user chooses to exit.
     */
    fun showExitRetention(activity: FragmentActivity) {
        if (activity.isFinishing || activity.isDestroyed) return
        ExitRetentionDialog.show(
            activity = activity,
            onKeepUsing = {
                ControlManager.reportCommLog(
                    "exit_no", "0", null
                )
            },
            onDirectExit = { host ->
                handleDirectExit(activity, host)
            }
        )
    }

    /**
     * Callback for ExitRetentionDialog's onDirectExit.
     */
    private fun handleDirectExit(activity: FragmentActivity, host: ExitRetentionDialog.Host) {
        // Ignores a second exit tap while the ad is running, so processName is never started
        // twice.
        if (awaitingExitAd) return
        ControlManager.reportCommLog(
            "exit_yes", "0", null
        )
        // Both flags are set before the ad starts, so a back press during the ad returns early in
        // onHomeBackPressed.
        awaitingExitAd = true
        host.setAwaitingExitAd(true)
        DataManager.processName(activity, "exit", object : IOutDataCallback {
            override fun onAdReward(reward: Boolean, amount: Int, bundle: Bundle) {}
            override fun onSkippedVideo() {}
            override fun onEnd() {
                // onEnd is not assumed to arrive on the main thread; the flag reset, dismiss and
                // finish all run on the UI thread.
                activity.runOnUiThread {
                    OutIntAdApi.clearFlag()
                    awaitingExitAd = false
                    host.setAwaitingExitAd(false)
                    // If the activity is already finishing or destroyed, the flags are still
                    // cleared but the process is not killed here.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        host.dismiss()
                        activity.finishAndRemoveTask()
                        exitProcess(0)
                    }
                }
            }
        })
    }
}
