/*
 * Lets the user try each remote-code candidate for one device and brand in turn, test it on the
 * real device, and save the one that works. When the screen opens, a coroutine loads the candidate
 * list off the main thread and resets the position to the first candidate. The counter chip, the
 * test button and both pill buttons all read the same remembered candidates and index state.
 * Testing sends the current candidate's preferred key through the emitter, and saving writes that
 * candidate to the vault before calling onSaved.
 */
package galrovan.android.tbh.cn.ui.add

import android.app.Activity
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import galrovan.android.tbh.cn.commonButtonClick
import galrovan.android.tbh.cn.data.IrCodeJsonParser
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.RemoteCandidate
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ir.IrEmitter
import galrovan.android.tbh.cn.ui.common.PlMascot
import galrovan.android.tbh.cn.ui.common.PlPillButton
import galrovan.android.tbh.cn.ui.common.claymationCircleShadow
import galrovan.android.tbh.cn.ui.common.claymationShadow
import galrovan.android.tbh.cn.ui.theme.AppPalette
import galrovan.android.tbh.cn.ui.theme.DeviceColors

@Composable
fun AddMatchScreen(
    catalog: RemoteCatalog,
    vault: SavedRemoteStore,
    emitter: IrEmitter,
    deviceId: String,
    deviceName: String,
    brandId: String,
    brandName: String,
    onBack: () -> Unit,
    onSaved: () -> Unit,
) {
    // This is null when the context is not an Activity, and it is passed to commonButtonClick
    // unchanged in that case.
    val activity = LocalContext.current as? Activity
    // This stays empty until the load below finishes, so the first frames show no candidate.
    var candidates by remember { mutableStateOf<List<RemoteCandidate>>(emptyList()) }
    // This is a zero-based position into candidates, read by the counter, the test button and the
    // save button.
    var index by remember { mutableStateOf(0) }
    // The icon and colour come from the device name through deviceKeyFromName, not from deviceId.
    val visual = DeviceColors.forDeviceKey(deviceKeyFromName(deviceName))

    // The effect is keyed on deviceId and brandId, so changing either one cancels the running load
    // and starts a new one. A change to deviceName or brandName alone does not reload the list.
    LaunchedEffect(deviceId, brandId) {
        // The catalog lookup runs on the IO dispatcher, and runCatching turns any thrown exception
        // into an empty list. The screen then shows 0 / 0 instead of failing.
        candidates = withContext(Dispatchers.IO) {
            runCatching { catalog.getCandidates(deviceId, brandId) }.getOrElse { emptyList() }
        }
        // The index is reset after the new list is assigned, so a position from an earlier list is
        // not carried into a shorter one.
        index = 0
    }

    // getOrNull returns null while the list is empty or still loading, and both click handlers
    // stop early on that null.
    val candidate = candidates.getOrNull(index)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppPalette.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StepHeader(
            stepLabel = "\u7b2c 3 \u6b65 \u00b7 \u6d4b\u8bd5 ",
            title = "\u8bd5\u4e00\u8bd5\u770b",
            color = AppPalette.fanGreen,
            onBack = onBack,
        )
        // step is zero-based and fills every dot up to it, so 2 fills all three.
        StepDots(step = 2, color = AppPalette.fanGreen)

        // chip
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp, vertical = 12.dp)
                .claymationShadow(color = AppPalette.shadowWarm, cornerRadius = 22.dp, offsetY = 4.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "\u6b63\u5728\u5c1d\u8bd5",
                    color = AppPalette.inkMute,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // A blank brand name is replaced by a fixed label, so the chip never shows an
                // empty line.
                Text(
                    text = if (brandName.isBlank()) "\u672a\u547d\u540d\u54c1\u724c" else brandName,
                    modifier = Modifier.padding(top = 2.dp),
                    color = AppPalette.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFDCFCE7))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The counter is one-based for display. For example, index 0 of 5 candidates shows
                // "1 / 5", and an empty list shows "0 / 0" instead of "1 / 0".
                Text(
                    text = "${if (candidates.isEmpty()) 0 else index + 1} / ${candidates.size}",
                    color = Color(0xFF15803D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }

        // body
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PlMascot(iconRes = visual.iconRes, color = visual.color, size = 92.dp)

            Row(
                modifier = Modifier.padding(top = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // These are four bars whose alpha rises from 0.35 to fully opaque.
                listOf(0.35f, 0.55f, 0.75f, 1f).forEach { alpha ->
                    Box(
                        modifier = Modifier
                            .size(8.dp, 18.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppPalette.fanGreen.copy(alpha = alpha)),
                    )
                }
            }

            Text(
                text = "\u5bf9\u51c6$deviceName\u8bd5\u8bd5\u770b",
                modifier = Modifier.padding(top = 22.dp),
                color = AppPalette.ink,
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                text = "\u6309\u4e0b\u4e0b\u9762\u8fd9\u9897\u5927\u6309\u94ae\uff0c\n\u770b\u770b$deviceName\u6709\u6ca1\u6709\u53cd\u5e94",
                modifier = Modifier.padding(top = 8.dp),
                color = AppPalette.inkMute,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            // big test button
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(132.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The shadow is drawn in its own box under the clickable circle at the same size,
                // so the circle's clip does not cut it off.
                Box(
                    modifier = Modifier
                        .size(118.dp)
                        .claymationCircleShadow(color = Color(0xFF15803D), offsetY = 8.dp)
                )
                Box(
                    modifier = Modifier
                        .size(118.dp)
                        .clip(CircleShape)
                        .background(AppPalette.fanGreen)
                        .clickable {
                        // Each early return leaves the tap silent. This happens when there is no
                        // candidate, when preferredTestKey picks none of the candidate's key
                        // names, or when the picked name has no pattern.
                        val c = candidate ?: return@clickable
                        // c.keys maps key names to patterns, and preferredTestKey chooses from the
                        // set of names only.
                        val preferred = IrCodeJsonParser.preferredTestKey(c.keys.keys) ?: return@clickable
                        val pattern = c.keys[preferred] ?: return@clickable
                        // The transmission goes through commonButtonClick with the possibly-null
                        // activity, and it uses the candidate's own carrier frequency.
                        commonButtonClick(activity) {
                            emitter.transmit(
                                frequency = c.frequency,
                                pattern = pattern,
                            )
                        }
                    },
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Filled.PowerSettingsNew, contentDescription = null, modifier = Modifier.size(32.dp), tint = Color.White)
                        Text(text = "\u6d4b\u8bd5", modifier = Modifier.padding(top = 2.dp), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(22.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            PlPillButton(
                label = " \u6ca1\u53cd\u5e94",
                color = AppPalette.inkMute,
                selected = false,
                modifier = Modifier.weight(1f).height(54.dp),
            ) {
                // Advancing stops at the last candidate and does not wrap. With 3 candidates the
                // index goes 0, 1, 2 and then stays at 2. An empty list caps the index at 0.
                index = (index + 1).coerceAtMost(if (candidates.isEmpty()) 0 else candidates.size - 1)
            }
            PlPillButton(
                label = "\u6210\u529f",
                color = AppPalette.fanGreen,
                selected = true,
                modifier = Modifier.weight(1f).height(54.dp),
            ) {
                // With no candidate loaded, nothing is saved and onSaved is not called.
                val cand = candidate ?: return@PlPillButton
                // The saved name is the brand name joined directly to the device name with no
                // separator; brand "A" and device "TV" give "ATV". It is stored with both ids and
                // the chosen candidate's id.
                vault.save(
                    "${brandName}${deviceName}",
                    deviceId,
                    brandId,
                    cand.id,
                )
                // onSaved runs only after save returns, so the caller's navigation follows the
                // write.
                onSaved()
            }
        }
    }
}
