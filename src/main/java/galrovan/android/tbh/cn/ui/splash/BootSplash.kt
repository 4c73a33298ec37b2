/*
 * Compose splash screen that shows loading progress supplied by the caller through two StateFlows,
 * one holding a fraction and one a stage label. WakeSplash only reads them, and each new emission
 * recomposes the screen. The screen draws three positioned corner texts, then a centered column
 * with the launcher icon, two title lines, a rounded progress track whose fill width follows the
 * fraction, and the current stage text.
 */
package galrovan.android.tbh.cn.ui.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import galrovan.android.tbh.cn.R
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

@Composable
fun WakeSplash(progressFlow: StateFlow<Float>, stageFlow: StateFlow<String>) {
    // collectAsState starts from the flow's current value and re-reads on each emission while the
    // composable stays in composition, so the caller can update progress and stage from anywhere.
    val progress by progressFlow.collectAsState()
    val stage by stageFlow.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize().background(AppPalette.bg),
        contentAlignment = Alignment.Center,
    ) {
        // The three corner texts are each pinned to a corner with align and offset inward by
        // padding, independently of the centered column. Color.Unspecified makes Text fall back to
        // the color from its style or the ambient content color.
        Text(
            "",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 36.dp, top = 96.dp),
            color = Color.Unspecified,
            fontSize = 22.sp,
        )
        Text(
            "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 48.dp, bottom = 200.dp),
            color = Color.Unspecified,
            fontSize = 28.sp,
        )
        Text(
            "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 140.dp, end = 50.dp),
            color = Color.Unspecified,
            fontSize = 18.sp,
        )
        // The column only wraps its content's height, so the Box's Center alignment places the
        // whole group in the middle of the screen.
        Column(
            modifier = Modifier.padding(32.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription keeps the icon out of accessibility services.
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(132.dp).clip(RoundedCornerShape(40.dp)),
                contentScale = ContentScale.Fit
            )
            Text("遥控小精灵", color = AppPalette.ink, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 32.dp))
            Text("一部手机管万家电", color = AppPalette.inkMute, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 8.dp))
            // Modifier order matters here: the shadow is applied before clip so the clip does not
            // cut it away, and the white background comes after clip so the track is drawn
            // rounded.
            Box(
                modifier = Modifier
                    .padding(top = 56.dp)
                    .fillMaxWidth()
                    .height(16.dp)
                    .claymationShadow(AppPalette.shadowWarm, cornerRadius = 8.dp, offsetY = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White),
                contentAlignment = Alignment.TopStart,
            ) {
                // The fill's width is the clamped fraction of the track width. For example, 0.45
                // gives 45 percent, 1.3 becomes 1 for a full track, and -0.2 becomes 0 for an
                // empty one, so out-of-range values never reach fillMaxWidth.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress.coerceIn(0f, 1f))
                        .height(16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppPalette.tvBlue),
                )
            }
            Text(stage, color = AppPalette.inkMute, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 22.dp))
        }
    }
}
