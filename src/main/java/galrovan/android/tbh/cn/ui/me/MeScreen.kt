/*
 * Builds the settings-style profile screen as a Compose layout: a header with a back button, three
 * stat cards, a column of tappable menu rows, and a footer line, all inside one vertically
 * scrolling column. The saved remote list is read once from the vault, and the remote and brand
 * counts shown on the first two cards are derived from it. Menu taps either go straight to the
 * caller's navigation callbacks or set local flags, and those flags decide whether the help or
 * about InfoDialog is drawn after the column. Each dialog's onClose clears its own flag, which
 * removes it on the next recomposition.
 */
package galrovan.android.tbh.cn.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ui.common.PlBackButton
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.dialog.InfoDialog
import galrovan.android.tbh.cn.ui.theme.AppPalette

/**
 * Holds no navigation state of its own; back, terms and privacy are routed to the caller, and only
 * the two dialog flags live here.
 */
@Composable
fun MeScreen(
    vault: SavedRemoteStore,
    onBack: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit
) {
    // Saved remotes are read once and kept for the lifetime of this screen
    val remotes = remember { vault.list() }
    val remoteCount = remotes.size
    // Counts distinct brandId values. For example, remotes with brands A, A and B give a
    // remoteCount of 3 and a brandCount of 2. An empty vault gives 0 for both.
    val brandCount = remotes.map { it.brandId }.distinct().size
    // These flags survive recomposition through remember but reset to false if the screen leaves
    // composition; the help and about rows set them and the dialogs' onClose clears them.
    var showHelp by remember { mutableStateOf(false) }
    var showAbout by remember { mutableStateOf(false) }
    // The remembered scroll state keeps the scroll position across recompositions of the
    // verticalScroll column below.
    val scroll = rememberScrollState()

    Column(
        Modifier.fillMaxSize().background(AppPalette.bg).verticalScroll(scroll)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PlBackButton({ onBack() })
            Column(Modifier.padding(start = 12.dp)) {
                Text("应用设置", fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, color = AppPalette.inkMute)
                Text("我的", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, color = AppPalette.ink, modifier = Modifier.padding(top = 1.dp))
            }
        }

        Row(
            Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each card gets weight 1f, so the three split the row width equally after the 10.dp
            // gaps; the third card's value is a fixed string, not derived from the vault.
            listOf(
                Triple("遥控", remoteCount.toString(), AppPalette.tvBlue),
                Triple("品牌", brandCount.toString(), Color(0xFFA78BFA)),
                Triple("IR 频率", "38K", Color(0xFFFBBF24))
            ).forEach { (title, value, _) ->
                Column(
                    Modifier.weight(1f)
                        .claymationShadow(AppPalette.shadowWarm, 20.dp, 4.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                        .padding(vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(value, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, color = AppPalette.ink)
                    Text(title, fontSize = 11.sp, color = AppPalette.inkMute, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 2.dp))
                }
            }
        }

        Spacer(Modifier.height(8.dp))

        Column(Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The subtitle and trailing status on this row are fixed strings, not read from any
            // emitter state.
            MenuRow("IR", AppPalette.fanGreen, "红外发射器", "38 KHz · 已校准", "已开启", AppPalette.fanGreen) {}
            // The terms and privacy rows pass only a subtitle, so no trailing label is drawn and
            // the caller's callback handles navigation.
            MenuRow("", AppPalette.tvBlue, "用户协议", "查看完整协议条款", onClick = { onOpenTerms() })
            MenuRow("", Color(0xFFA78BFA), "隐私政策", "了解我们的数据处理", onClick = { onOpenPrivacy() })
            // The help and about rows only flip a local flag; the matching dialog appears in the
            // next recomposition.
            MenuRow("?", AppPalette.fanGreen, "帮助与反馈", "常见问题与使用技巧", onClick = { showHelp = true })
            MenuRow("", AppPalette.speakerOrange, "关于", "v1.0", onClick = { showAbout = true })
        }

        Text(
            "备案号：粤ICP备2023009607号",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 28.dp),
            fontSize = 11.sp,
            color = AppPalette.inkMute,
            fontWeight = FontWeight.Medium
        )
    }

    // Each dialog is emitted after the scrolling column, so it is not part of the scroll content;
    // the two flags are checked independently.
    if (showHelp) {
        InfoDialog(
            title = "帮助小手册",
            sections = listOf(
                "没反应？" to "小主人，记得手机顶部要有红外发射器小黑点哦，把手机顶部对准家电，距离别超过 5 米～",
                "⌕ 找不到品牌？" to "在搜索框输入品牌名字，或者从相同品类的其它品牌挨个试试，总会找到能用的小伙伴！",
                "测码要测多久？" to "每个品牌一般有 3–10 套码，按「测试发送」看家电反应，没反应点「下一个」继续～",
                " 隐私安全" to "完全不联网、不注册，所有配置都待在你的手机里，安心使用！",
                "联系我们" to "想吐槽或表白？欢迎到应用商店给我们留言，我们会认真改进的～"
            ),
            onClose = { showHelp = false }
        )
    }
    if (showAbout) {
        InfoDialog(
            title = "关于遥控小精灵",
            sections = listOf(
                "版本" to "v1.0",
                "介绍" to "我是你专属的遥控小精灵～ 把手机变成万能遥控器，电视、空调、风扇、机顶盒全都听我的！",
                "设备要求" to "需要手机自带红外发射模块，大多数小米、华为、荣耀、红米、Realme 中高端机型都支持哦。",
                "备案号" to "粤ICP备2023009607号",
                "致谢" to "红外码库整理自公开数据，感谢所有支持开放生态的家电厂商！"
            ),
            onClose = { showAbout = false }
        )
    }
}

/**
 * Draws one rounded, shadowed card row: icon tile, title with optional subtitle, optional trailing
 * label, then a chevron.
 */
@Composable
private fun MenuRow(
    icon: String,
    iconColor: Color,
    title: String,
    subtitle: String? = null,
    trailing: String? = null,
    trailingColor: Color = AppPalette.fanGreen,
    onClick: () -> Unit
) {
    // clickable sits after clip so the touch ripple stays inside the rounded shape, and before
    // padding so the padded area is tappable too.
    Row(
        Modifier.fillMaxWidth()
            .claymationShadow(AppPalette.shadowWarm, 20.dp, 4.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile uses iconColor at 0.18 alpha as its fill; an empty icon string leaves the 40.dp
        // tile blank.
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(14.dp)).background(iconColor.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center
        ) { Text(icon, fontSize = 18.sp) }
        // Weight 1f lets the text column take all leftover width, which pushes the trailing label
        // and chevron to the row's end.
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            Text(title, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, color = AppPalette.ink)
            // A null subtitle drops the second line, so the title sits alone.
            if (subtitle != null) {
                Text(subtitle, fontSize = 11.sp, color = AppPalette.inkMute, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 1.dp))
            }
        }
        // The trailing label and its 8.dp gap are added only when trailing is non-null; the
        // chevron after them is drawn on every row.
        if (trailing != null) {
            Text(trailing, fontSize = 11.sp, color = trailingColor, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.width(8.dp))
        }
        Text("›", fontSize = 18.sp, color = AppPalette.inkMute, fontWeight = FontWeight.ExtraBold)
    }
}
