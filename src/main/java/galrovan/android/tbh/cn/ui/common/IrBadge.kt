/*
 * Draws a small status pill: a white, rounded, shadowed row holding a colored dot and a short bold
 * label, with default text and AppPalette color.
 */
package galrovan.android.tbh.cn.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import galrovan.android.tbh.cn.ui.theme.AppPalette

@Composable
fun IrBadge(
    label: String = "红外发射就绪",
    color: Color = AppPalette.fanGreen,
) {
    // The shadow modifier comes before the clip, so the 14 dp rounded clip does not cut the shadow
    // off. Padding comes after the background, so the white fill also covers the padded area.
    Row(
        modifier = Modifier
            .claymationShadow(AppPalette.shadowWarm, 14.dp, 3.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot takes the color parameter, so a caller can show another state with the same
        // layout.
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(color, CircleShape),
        )
        Text(
            label,
            fontSize = 10.sp,
            fontWeight = FontWeight.ExtraBold,
            color = AppPalette.inkSoft,
        )
    }
}
