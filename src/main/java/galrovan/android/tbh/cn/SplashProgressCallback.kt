/*
 * Splash callback that mirrors loading progress into three views. Each update refreshes the device
 * label from OutCommProcessor's ssoaid when that value is present, moves the seek bar and rewrites
 * the stage caption.
 */
package galrovan.android.tbh.cn

import android.text.TextUtils
import android.widget.SeekBar
import android.widget.TextView
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.apiprocessor.OutCommProcessor

class SplashProgressCallback(
    private val tvDevInfo: TextView,
    private val progressLine: SeekBar,
    private val tvStage: TextView,
) : SplashScreenManager.SplashScreenCallback {

    override fun onProgressUpdate(progress: Int) {
        // The label keeps its previous text while the ssoaid is null or empty.
        if (!TextUtils.isEmpty(OutCommProcessor.getSsOaid())) {
            tvDevInfo.text = OutCommProcessor.getSsOaid()
        }
        progressLine.progress = progress
        // For progress 42 the caption reads 加载中 42%. The value is shown as passed, without
        // clamping.
        tvStage.text = "加载中 $progress%"
    }

    /**
     * Nothing happens on completion, so the views keep their last values.
     */
    override fun onComplete() {
    }
}
