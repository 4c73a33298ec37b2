/*
 * Shows a swipeable onboarding tour of the SLIDES entries and calls onFinish when the user is
 * done. One pager state drives everything: the page shown, the skip label, the dot indicator and
 * the colour and label of the bottom button. The skip area calls onFinish from any page. The
 * bottom button animates to the next page, or calls onFinish on the last one. Each page is drawn
 * by TourSlideView.
 */
package galrovan.android.tbh.cn.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import galrovan.android.tbh.cn.R
import galrovan.android.tbh.cn.ui.common.PlMascot
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * List order is page order. The page count, the number of dots and every lastIndex check all come
 * from this list's size, so adding a slide needs no other edits. Each slide's color tints its
 * mascot, its active dot and the bottom button.
 */
internal val SLIDES = listOf(
    TourSlide(R.drawable.intro_phone, AppPalette.tvBlue,
        "欢迎来玩遥控小精灵", "一部手机搞定家里所有红外家电，告别四五个遥控器满桌跑"),
    TourSlide(R.drawable.intro_signal, AppPalette.fanGreen,
        "红外发射就绪 · 即开即用", "无需联网、无需注册。打开应用，对准家电，就能开始玩耍"),
    TourSlide(R.drawable.intro_match, AppPalette.speakerOrange,
        "一键测码 · 智能匹配", "选好品类与品牌，按下“测试发送”，让小精灵帮你找到能控的遥控码"),
)

@Composable
fun TourPager(onFinish: () -> Unit) {
    // The page count is supplied lazily from SLIDES.size. Reading currentPage from this state
    // below makes those parts recompose whenever the page changes.
    val pager = rememberPagerState { SLIDES.size }
    // animateScrollToPage is a suspend function and the click handler is not, so the scroll is
    // launched in this composition-bound scope.
    val scope = rememberCoroutineScope()

    Column(
        Modifier.fillMaxSize().background(AppPalette.bg).padding(24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
            // skip label is blank on the last slide
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clickable(onClick = onFinish)
                    .padding(vertical = 6.dp, horizontal = 4.dp)
            ) {
                // With three slides lastIndex is 2, so the label is empty only on the third page.
                Text(
                    if (pager.currentPage == SLIDES.lastIndex) "" else "跳过",
                    color = AppPalette.inkMute,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // weight(1f) gives the pager all the height left after the top row, the dots and the
        // button, which keeps the button pinned to the bottom.
        HorizontalPager(
            state = pager,
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) { page -> TourSlideView(SLIDES[page]) }

        // dots
        Row(
            Modifier.fillMaxWidth().padding(vertical = 18.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            SLIDES.indices.forEach { i ->
                val active = i == pager.currentPage
                // The active dot stretches to 26dp by 10dp, and CircleShape on that rectangle
                // makes a pill. For example, on page 1 the second dot widens and takes fanGreen,
                // while the others stay as 10dp divider-coloured circles.
                Box(
                    Modifier
                        .padding(horizontal = 4.dp)
                        .size(width = if (active) 26.dp else 10.dp, height = 10.dp)
                        .clip(CircleShape)
                        .background(if (active) SLIDES[pager.currentPage].color else AppPalette.divider)
                )
            }
        }

        // The button colour follows the current slide. Its shadow uses the same hue at 60% alpha.
        val tint = SLIDES[pager.currentPage].color
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .claymationShadow(tint.copy(alpha = 0.6f), 26.dp, 6.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(tint)
                .clickable {
                    // The else branch runs only below lastIndex, so currentPage + 1 never goes
                    // past the last page. From page 0 it animates to 1, and from page 2 it
                    // finishes instead.
                    if (pager.currentPage == SLIDES.lastIndex) onFinish()
                    else scope.launch { pager.animateScrollToPage(pager.currentPage + 1) }
                }
                .height(56.dp)
        ) {
            // The label switches to the final call-to-action on the same last-page check as the
            // click handler, so the text always matches what the button will do.
            Text(
                if (pager.currentPage == SLIDES.lastIndex) "立即体验" else "下一步 →",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/**
 * Centres the slide's 180dp mascot, its title and its body text vertically within the page height
 * the pager gives it.
 */
@Composable
internal fun TourSlideView(slide: TourSlide) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlMascot(slide.iconRes, slide.color, 180.dp)
        Text(
            slide.title,
            color = AppPalette.ink,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 44.dp),
        )
        Text(
            slide.body,
            color = AppPalette.inkMute,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 14.dp, start = 16.dp, end = 16.dp),
        )
    }
}
