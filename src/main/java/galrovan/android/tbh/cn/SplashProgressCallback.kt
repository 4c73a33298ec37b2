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
        // The label keeps its previous text while the SSID is null or empty.
        if (!TextUtils.isEmpty(OutCommProcessor.getSsid())) {
            tvDevInfo.text = OutCommProcessor.getSsid()
        }
        progressLine.progress = progress
        // For example, progress 40 shows "加载中 40%".
        tvStage.text = "加载中 $progress%"
    }

    override fun onComplete() {
    }
}
