/*
 * Holds one shared page lambda that shows the SLIDES entry for each pager page index.
 */
package galrovan.android.tbh.cn.ui.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

// Pager 每页内容:按页码展示对应的引导页。
internal object IntroPagerSingletons {
    /**
     * The PagerScope argument is ignored.
     */
    val slideContent: @Composable (PagerScope, Int) -> Unit = { _, index ->
        TourSlideView(SLIDES[index])
    }
}
