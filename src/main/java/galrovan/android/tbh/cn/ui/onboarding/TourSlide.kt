package galrovan.android.tbh.cn.ui.onboarding

import androidx.compose.ui.graphics.Color

// 引导页内容:图标资源、主色、标题与正文。
data class TourSlide(val iconRes: Int, val color: Color, val title: String, val body: String)
