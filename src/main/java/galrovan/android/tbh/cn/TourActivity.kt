/*
 * Compose host that shows TourPager inside AppTheme and gives it one finish callback, which
 * records the tour as done, opens RoomActivity and closes this screen.
 */
package galrovan.android.tbh.cn

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import galrovan.android.tbh.cn.data.store.TourFlag
import galrovan.android.tbh.cn.ui.onboarding.TourPager
import galrovan.android.tbh.cn.ui.theme.AppTheme

/** 首次使用导览。完成后写入 [TourFlag] 并跳转 [RoomActivity]，finish 自己，避免回到此页。 */
class TourActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Inside this composable lambda, this refers to the activity, which the callback
                // below captures.
                val act = this
                // Keying remember on the activity keeps the same lambda across recompositions, so
                // TourPager is not handed a new callback each time.
                val onFinish = remember(act) {
                    {
                        // Once this flag is written, WakeActivity's isCompleted check sends later
                        // launches to RoomActivity instead of back to this tour.
                        TourFlag(act.applicationContext).markCompleted()
                        act.startActivity(Intent(act, RoomActivity::class.java))
                        act.finish()
                    }
                }
                TourPager(onFinish = onFinish)
            }
        }
    }
}
