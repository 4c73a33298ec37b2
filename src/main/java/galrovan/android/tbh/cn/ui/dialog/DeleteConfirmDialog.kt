package galrovan.android.tbh.cn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import galrovan.android.tbh.cn.ui.common.PlPillButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette

/** 删除遥控器前的确认框（遮罩 + 卡片，同 [InfoDialog]）。 */
@Composable
fun DeleteConfirmDialog(name: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // A dialog window, so the scrim covers the whole screen wherever the caller places it.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            Modifier.fillMaxSize().background(Color(0xB30F0F14)).clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            Column(
                Modifier
                    .padding(horizontal = 26.dp)
                    .claymationShadow(AppPalette.shadowWarm, 28.dp, 6.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(Color.White)
                    .fillMaxWidth()
                    .clickable(enabled = false, onClick = {})
                    .padding(24.dp)
            ) {
                Text("删除「$name」？", color = AppPalette.ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                Text(
                    "删除后需要重新添加才能使用",
                    color = AppPalette.inkMute, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 8.dp, bottom = 20.dp)
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    PlPillButton("取消", AppPalette.ink, modifier = Modifier.weight(1f), onClick = onDismiss)
                    PlPillButton("删除", AppPalette.danger, selected = true, modifier = Modifier.weight(1f), onClick = onConfirm)
                }
            }
        }
    }
}
