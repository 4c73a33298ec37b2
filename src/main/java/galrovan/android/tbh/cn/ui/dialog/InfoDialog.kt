/*
 * Shows a centered white card over a dimmed full-screen backdrop, with a title, a scrolling list
 * of heading and description pairs, and a confirm button. Tapping the backdrop or the button calls
 * onClose. The card is capped at 520dp tall, so long content scrolls while the title and button
 * stay in view. Nothing here hides the dialog itself, so the caller's onClose must remove it from
 * composition.
 */
package galrovan.android.tbh.cn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * 通用通知对话框 - 可变内容
 * @param title 标题
 * @param onClose 关闭回调
 * @param sections 内容区块列表，每项包含标题 + 说明文字
 */
@Composable
fun InfoDialog(
    title: String,
    sections: List<Pair<String, String>>,
    onClose: () -> Unit
) {
    // The backdrop fills the whole screen in a translucent dark color, and a tap on it closes the
    // dialog just as the button does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xB30F0F14))
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes before the shadow and clip, so the shadowed, rounded card sits 26dp in
        // from each side edge instead of touching the screen.
        Column(
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .claymationShadow(AppPalette.shadowWarm, 28.dp, 6.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(Color.White)
                .fillMaxWidth()
                .heightIn(max = 520.dp)
                .clickable(enabled = false, onClick = {})
        ) {
            Text(
                text = title,
                color = AppPalette.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp)
            )

            // 可滚动的内容区块
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
            ) {
                // The enclosing column uses weight with fill set to false, so it shrinks to fit
                // short content and scrolls once the 520dp cap is reached. An empty list leaves
                // only the title and the button.
                for ((sectionTitle, sectionDesc) in sections) {
                    // The heading's 8dp top padding plus the previous description's 10dp bottom
                    // padding puts 18dp between sections.
                    Text(
                        text = sectionTitle,
                        color = AppPalette.inkSoft,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    Text(
                        text = sectionDesc,
                        color = AppPalette.inkMute,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                        modifier = Modifier.padding(top = 4.dp, bottom = 10.dp)
                    )
                }
            }

            // The button reuses the same onClose callback as the backdrop, so both ways of closing
            // behave the same.
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(AppPalette.tvBlue)
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center
            ) {
                // The button label is fixed and cannot be changed through a parameter.
                Text(text = "好嘞", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
