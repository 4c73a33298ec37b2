/*
 * Runs a multi-page uninstall flow inside one view flipper: a loading page whose bar follows
 * splash progress, then a reason picker, a retention offer chosen by the picked reason, and a
 * confirm page that hands off to the system uninstaller. startEntrySplash drives the loading page,
 * and only its onComplete sets guideReady; showStep refuses every page change until then. Page
 * buttons either move forward through showStep, which swaps the flipper child, fills the retention
 * page and logs each page change once, or leave the flow by relaunching the configured home
 * activity or opening the uninstall or app details screens. selectedReason is shared state: the
 * reason rows write it, and bindRetentionPage reads it.
 */
package com.meldelor.uninstall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.apiprocessor.OutIntAdApi
import com.meldelor.admodule.control.manager.ControlManager
import com.meldelor.uninstall.R
import com.meldelor.uninstall.UninstallGuide
import com.meldelor.uninstall.databinding.ActivityUninstallGuideBinding
import com.meldelor.uninstall.databinding.ItemUninstallBulletBinding
import com.meldelor.uninstall.databinding.ItemUninstallReasonBinding

/** Shows loading, retention steps, then opens system uninstall. */
class UninstallGuideActivity : AppCompatActivity() {

    /**
     * Flow order of the pages after loading; showStep maps each value to one flipper child.
     */
    private enum class Step { Reason, Retention, Confirm }

    /**
     * Inflated in onCreate before initGuide runs, because every setup method reads its page views
     * from it.
     */
    private lateinit var binding: ActivityUninstallGuideBinding
    private var step: Step = Step.Reason
    /**
     * Defaults to the first reason, so the first row is shown as checked and the retention page
     * has content even if the user never taps a row.
     */
    private var selectedReason: UninstallReason = UninstallReason.TooManyAds
    /**
     * Holds one binding per UninstallReason in entries order; refreshReasonSelection relies on
     * that order to map each row back to its reason by index.
     */
    private val reasonOptionViews = mutableListOf<ItemUninstallReasonBinding>()

    // Main flipper: loading → reason → retention → confirm
    private var lastTrackedStep: Step? = null
    /**
     * Set true only when the splash completes; it gates showStep and leaveLoadingToReason and
     * decides whether onResume resets the open-third-app flag.
     */
    private var guideReady = false
    /**
     * Reset by showLoadingPage and set on the first transition out of loading.
     */
    private var loadingLeft = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate; it goes back to false in onComplete, in onResume once
        // guideReady is true, or when opening app details fails.
        SplashScreenManager.setOpenThirdApp(true)
        super.onCreate(savedInstanceState)
        binding = ActivityUninstallGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ControlManager.reportCommLog("unapp_click", "0", null)
        initGuide()
    }

    private fun initGuide() {
        setupReasonPage()
        setupRetentionPage()
        setupConfirmPage()
        // All pages get their listeners and reason rows first; only then is the loading page shown
        // and the splash started, so progress callbacks find the loading views ready.
        showLoadingPage()
        startEntrySplash()
        // The back press is consumed and does nothing while this activity is started, so the flow
        // can be left only through its buttons.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })
    }

    private fun startEntrySplash() {
        SplashScreenManager.Builder(this)
            .setAdContainer(binding.adContainer)
            .setCallback(object : SplashScreenManager.SplashScreenCallback {
                override fun onProgressUpdate(progress: Int) {
                    // Posted to the UI thread because updateLoadingProgress changes views.
                    runOnUiThread { updateLoadingProgress(progress) }
                }

                override fun onComplete() {
                    runOnUiThread {
                        // If the activity is already going away, the handoff is skipped,
                        // guideReady stays false and no page is shown.
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        OutIntAdApi.clearFlag()
                        SplashScreenManager.setOpenThirdApp(false)
                        guideReady = true
                        leaveLoadingToReason()
                    }
                }
            })
            .build()
            .start()
    }

    private fun showLoadingPage() {
        binding.viewFlipper.visibility = View.VISIBLE
        binding.viewFlipper.displayedChild = PAGE_LOADING
        loadingLeft = false
        updateLoadingProgress(0)
    }

    /** Leave loading only after ad/splash finished (bar at 100%). */
    private fun leaveLoadingToReason() {
        // guideReady becomes true only in onComplete, and loadingLeft stops a second
        // call from running the transition and its tracking again.
        if (isFinishing || isDestroyed || !guideReady || loadingLeft) return
        loadingLeft = true

        // Forces the bar to 100% before switching, whatever progress was last reported.
        updateLoadingProgress(100)
        showStep(Step.Reason)
    }

    private fun updateLoadingProgress(progress: Int) {
        val p = progress.coerceIn(0, 100)
        val track = binding.pageLoading.loadingProgressTrack
        val fill = binding.pageLoading.loadingProgressFill
        val trackWidth = track.width
        // Before the track is laid out its width is 0, so the fill keeps its width and only the
        // percent text changes; for example, a 300 px track at 45 gives 300 * 45 / 100 = 135 px of
        // fill.
        if (trackWidth > 0) {
            val target = trackWidth * p / 100
            val lp = fill.layoutParams
            // layoutParams is reassigned only when the width changes, so identical updates do not
            // request another layout.
            if (lp.width != target) {
                lp.width = target
                fill.layoutParams = lp
            }
        }
        binding.pageLoading.tvLoadingPercent.text = getString(R.string.uninstall_loading_percent, p)
    }

    override fun onResume() {
        super.onResume()
        // When the user returns here after the guide is ready, for example after dismissing the
        // uninstall dialog, this resets the flag that openSystemUninstall and
        // openAppDetailsOrToast set.
        if (guideReady) SplashScreenManager.setOpenThirdApp(false)
    }

    private fun setupReasonPage() {
        val page = binding.pageReason
        // Both the see-solution and still-uninstall buttons lead to the retention page; the close
        // button goes to the home activity instead.
        page.btnReasonClose.setOnClickListener { launchAppFromRetention() }
        page.btnSeeSolution.setOnClickListener { showStep(Step.Retention) }
        page.btnStillUninstall.setOnClickListener { showStep(Step.Retention) }

        val reasonList = page.layoutReasonOptions
        // Clears earlier rows and bindings, so calling this again does not duplicate the options.
        reasonList.removeAllViews()
        reasonOptionViews.clear()
        val inflater = LayoutInflater.from(this)
        UninstallReason.entries.forEachIndexed { index, reason ->
            val option = ItemUninstallReasonBinding.inflate(inflater, reasonList, false)
            option.tvReasonTitle.text = reason.title
            option.tvReasonSubtitle.text = reason.subtitle
            option.root.setOnClickListener {
                selectedReason = reason
                refreshReasonSelection()
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only rows after the first get a 10 dp top margin, which puts a gap between rows but
            // none above the first.
            if (index > 0) lp.topMargin = dp(10)
            reasonList.addView(option.root, lp)
            reasonOptionViews += option
        }
        refreshReasonSelection()
    }

    private fun setupRetentionPage() {
        val page = binding.pageRetention
        page.btnRetentionClose.setOnClickListener { launchAppFromRetention() }
        // Both retention buttons go to the confirm page; their labels are set per reason in
        // bindRetentionPage.
        page.btnRetentionPrimary.setOnClickListener { showStep(Step.Confirm) }
        page.btnRetentionSecondary.setOnClickListener { showStep(Step.Confirm) }
    }

    private fun setupConfirmPage() {
        val page = binding.pageConfirm
        page.btnKeepLooking.setOnClickListener { launchAppFromRetention() }
        page.btnDirectUninstall.setOnClickListener { openSystemUninstall() }
    }

    private fun showStep(next: Step) {
        // Every step-changing button goes through here, so no step can be shown until the splash
        // completes.
        if (!guideReady) return
        step = next
        binding.viewFlipper.visibility = View.VISIBLE
        binding.viewFlipper.displayedChild = when (next) {
            Step.Reason -> PAGE_REASON
            Step.Retention -> PAGE_RETENTION
            Step.Confirm -> PAGE_CONFIRM
        }
        // The retention page is rebuilt on each entry so that it matches the reason selected at
        // that moment.
        if (next == Step.Retention) bindRetentionPage()
        trackStep(next)
    }

    private fun trackStep(current: Step) {
        // Consecutive requests for the same step are logged only once.
        if (current == lastTrackedStep) return
        lastTrackedStep = current
        when (current) {
            Step.Reason -> {
                DataManager.processName(this, "unapp1")
                ControlManager.reportCommLog("page_unapp1", "0", null)
            }

            Step.Retention -> {
                DataManager.processName(this, "unapp2")
                ControlManager.reportCommLog("page_unapp2", "0", null)
            }

            Step.Confirm -> {
                DataManager.processName(this, "unapp3")
                ControlManager.reportCommLog("page_unapp3", "0", null)
            }
        }
    }

    private fun refreshReasonSelection() {
        reasonOptionViews.forEachIndexed { index, item ->
            val reason = UninstallReason.entries[index]
            val checked = reason == selectedReason
            item.root.setBackgroundResource(
                if (checked) R.drawable.bg_uninstall_reason_selected
                else R.drawable.bg_uninstall_reason_unselected
            )
            item.ivReasonCheck.setImageResource(
                if (checked) R.drawable.bg_uninstall_check_on
                else R.drawable.bg_uninstall_check_off
            )
        }
    }

    private fun bindRetentionPage() {
        val page = binding.pageRetention
        // Page texts come from the content for the reason, and the reason's own title is shown as
        // well.
        val content = UninstallRetentionContents.forReason(selectedReason)
        page.tvRetentionTitle.text = content.pageTitle
        page.tvRetentionSubtitle.text = content.pageSubtitle
        page.tvSelectedReasonTitle.text = selectedReason.title

        page.tvOfferBadge.text = content.badge
        page.tvOfferTitle.text = content.offerTitle
        page.tvOfferDesc.text = content.offerDesc
        page.btnRetentionPrimary.text = content.primaryText
        page.btnRetentionSecondary.text = content.secondaryText

        // Card background + badge + bullets follow RetentionStyle.
        val (cardBg, badgeColorRes, bulletIconRes) = when (content.style) {
            RetentionStyle.Ads -> Triple(
                R.drawable.bg_uninstall_offer_ads,
                R.color.uninstall_offer_badge_ads,
                R.drawable.bg_uninstall_bullet_ads
            )

            RetentionStyle.Guide -> Triple(
                R.drawable.bg_uninstall_offer_guide,
                R.color.uninstall_offer_badge_guide,
                R.drawable.bg_uninstall_bullet_guide
            )

            RetentionStyle.Feature -> Triple(
                R.drawable.bg_uninstall_offer_feature,
                R.color.uninstall_offer_badge_feature,
                R.drawable.bg_uninstall_bullet_feature
            )
        }
        page.layoutOfferCard.setBackgroundResource(cardBg)
        page.tvOfferBadge.setTextColor(ContextCompat.getColor(this, badgeColorRes))

        // Old bullets are removed first because this method runs on every visit to the retention
        // page.
        page.layoutOfferBullets.removeAllViews()
        val inflater = LayoutInflater.from(this)
        content.bullets.forEach { bullet ->
            val row = ItemUninstallBulletBinding.inflate(inflater, page.layoutOfferBullets, false)
            row.ivBullet.setImageResource(bulletIconRes)
            row.tvBullet.text = bullet
            page.layoutOfferBullets.addView(row.root)
        }
    }

    private fun launchAppFromRetention() {
        UninstallGuide.suppressMainSplash()
        val config = UninstallGuide.requireConfig()
        val intent = Intent(this, config.homeActivity)
        // NEW_TASK with CLEAR_TASK starts the home activity as the only activity in a fresh task;
        // finish() then ends this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun openSystemUninstall() {
        SplashScreenManager.setOpenThirdApp(true)
        val packageUri = Uri.parse("package:$packageName")
        val deleteIntent = Intent(Intent.ACTION_DELETE, packageUri)

        // startActivity can throw, for example ActivityNotFoundException when no app handles
        // ACTION_DELETE; in that case the app details screen is opened instead.
        if (runCatching { startActivity(deleteIntent) }.isFailure) {
            openAppDetailsOrToast(packageUri)
            return
        }

        // If the uninstall dialog did not take focus, fall back to app details.
        window.decorView.postDelayed({
            // If this activity still has window focus 400 ms after the launch, the uninstall
            // dialog is treated as not shown, and app details opens instead.
            if (!isFinishing && !isDestroyed && hasWindowFocus()) {
                openAppDetailsOrToast(packageUri)
            }
        }, 400L)
    }

    private fun openAppDetailsOrToast(packageUri: Uri) {
        SplashScreenManager.setOpenThirdApp(true)
        if (runCatching {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
            }.isFailure) {
            // Both launches failed, so the flag is cleared again and a short toast is shown.
            SplashScreenManager.setOpenThirdApp(false)
            Toast.makeText(this, R.string.uninstall_open_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel; at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        // Child indices of viewFlipper; they must match the order of the pages in the layout.
        private const val PAGE_LOADING = 0
        private const val PAGE_REASON = 1
        private const val PAGE_RETENTION = 2
        private const val PAGE_CONFIRM = 3

        fun start(context: Context) {
            val intent = Intent(context, UninstallGuideActivity::class.java)
            // A non-Activity context has no task to join, so NEW_TASK is required to start the
            // activity from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
