/*
 * Builds and shows a full-width exit dialog with two buttons, logs that it was shown, then loads a
 * native ad into its container unless the configuration callback returns false. Host wraps the
 * dialog and its binding and is passed to the direct-exit callback. That callback can use it to
 * lock the dialog and to dismiss it. Keep-using runs its callback and then dismisses the dialog,
 * while direct-exit leaves dismissal to its callback.
 */
package com.meldelor.uninstall.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.apiprocessor.OutNativeApi
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.uninstall.R
import com.meldelor.uninstall.UninstallGuide
import com.meldelor.uninstall.databinding.DialogExitRetentionBinding

/** 退出挽留弹窗：按配置展示原生广告。 */
internal object ExitRetentionDialog {

    internal class Host(
        private val dialog: AlertDialog,
        private val binding: DialogExitRetentionBinding,
    ) {
        /**
         * Passing true disables both buttons and also back-press and outside-touch cancellation,
         * and passing false re-enables all four.
         */
        fun setAwaitingExitAd(awaiting: Boolean) {
            binding.btnKeepUsing.isEnabled = !awaiting
            binding.btnDirectExit.isEnabled = !awaiting
            dialog.setCancelable(!awaiting)
            dialog.setCanceledOnTouchOutside(!awaiting)
        }

        /**
         * Checks isShowing first, so repeated calls do nothing.
         */
        fun dismiss() {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        fun isShowing(): Boolean = dialog.isShowing
    }

    fun show(
        activity: FragmentActivity,
        onKeepUsing: () -> Unit,
        onDirectExit: (Host) -> Unit,
    ) {
        // Returns without showing anything when the activity is finishing or destroyed, so no
        // dialog is attached to a dying window.
        if (activity.isFinishing || activity.isDestroyed) return
        val inflater = LayoutInflater.from(activity)
        val binding = DialogExitRetentionBinding.inflate(inflater)
        val dialog = AlertDialog.Builder(activity, R.style.Theme_ExitRetentionDialog)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // 宽度满屏；高度随内容自适应
        dialog.setOnShowListener {
            // The layout is applied in the show listener, once the dialog window exists on screen.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        val host = Host(dialog, binding)

        binding.btnKeepUsing.setOnClickListener {
            // Ignores the click while setAwaitingExitAd has disabled the button.
            if (!binding.btnKeepUsing.isEnabled) return@setOnClickListener
            onKeepUsing()
            host.dismiss()
        }
        binding.btnDirectExit.setOnClickListener {
            if (!binding.btnDirectExit.isEnabled) return@setOnClickListener
            // The dialog stays open here, and the callback decides when to call host.dismiss().
            onDirectExit(host)
        }

        ControlManager.reportCommLog("pop_exit_show", "0", null)

        dialog.show()
        // The ad shows unless a config exists and its callback returns false. A missing config
        // means show.
        val showNative = UninstallGuide.configOrNull()?.shouldShowExitNativeAd?.invoke() ?: true
        // The ad request runs after dialog.show(), so its container is already inside a showing
        // window.
        if (showNative) {
            DataManager.processName(activity, "ban")
            OutNativeApi.showNativeAd(
                activity,
                binding.exitNativeAdContainer,
                "nat",
            )
        } else {
            // Collapses the unused ad area, so the wrap-content height fits only the remaining
            // views.
            binding.exitNativeAdContainer.visibility = View.GONE
        }
    }
}
