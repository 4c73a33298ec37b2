/*
 * Clay-style drawing helpers and small composables for the Playful UI. The two shadow modifiers
 * paint a copy of the node's rounded rectangle or circle behind it, pushed down by offsetY. With
 * an opaque surface on top, only a soft coloured sliver shows under the bottom edge. The mascot,
 * button and card helpers are all built on these modifiers. Each composable stacks layers in a Box
 * in draw order: shadow first, then the clipped and filled surface, then the content or highlight.
 * In these chains the shadow is applied before clip, so its offset part is not cut away.
 */
package galrovan.android.tbh.cn.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min
import galrovan.android.tbh.cn.ui.theme.AppPalette

// Playful 组件共用的黏土风格工具：彩色柔影、透明度快捷写法等。

/** 在 [Modifier] 后面画一块彩色柔影（纯 Compose，不用 elevation）。 */
fun Modifier.claymationShadow(
    color: Color,
    cornerRadius: Dp = 20.dp,
    offsetY: Dp = 4.dp
): Modifier = this.drawBehind {
    // The rect is the same size as the node, so under an opaque surface only a dy-tall strip below
    // the bottom edge stays visible. For example, offsetY 4.dp at density 2.5 leaves a 10px strip.
    val r = cornerRadius.toPx()
    val dy = offsetY.toPx()
    drawRoundRect(
        color = color,
        topLeft = Offset(0f, dy),
        size = size,
        cornerRadius = CornerRadius(r, r)
    )
}

/** 圆形阴影（脸圆子用），影子落在圆形下半。 */
fun Modifier.claymationCircleShadow(
    color: Color,
    offsetY: Dp = 4.dp
): Modifier = this.drawBehind {
    val dy = offsetY.toPx()
    // The radius comes from the shorter side, so on a non-square node the circle fits the smaller
    // dimension. The center moves down by dy, so a 40dp box with a 4dp offset shows a 4dp crescent
    // under the face drawn above it.
    val radius = min(size.width, size.height) / 2f
    drawCircle(
        color = color,
        radius = radius,
        center = Offset(size.width / 2f, size.height / 2f + dy)
    )
}

/** 把 0..255 的整数透明度换算成 Color 的 alpha。 */
fun Color.alpha(alpha255: Int): Color = copy(alpha = alpha255 / 255f)

/** 给 Color 直接加预定义透明度，让代码不用每次手写 alpha。 */
val Color.s33: Color get() = copy(alpha = 0.20f)
/**
 * Names are kept as written; s66 applies alpha 0.40 and is used for the mascot shadows, while s99
 * applies 0.60 for selected pills.
 */
val Color.s66: Color get() = copy(alpha = 0.40f)
val Color.s99: Color get() = copy(alpha = 0.60f)

/**
 * 毛茸茸的大圆脸。
 *
 * 用 gradient 而不是纯色，加上下方投影，读感就从「贴纸」变成「捏出来的黏土」。
 */
@Composable
fun PlMascot(
    icon: String,
    color: Color,
    size: Dp,
    modifier: Modifier = Modifier,
    showShadow: Boolean = true
) {
    val density = LocalDensity.current
    // Pixels are needed here because radialGradient takes its center and radius in px, not dp. For
    // example, 80.dp at density 2 is 160px, giving center (56, 48) and radius 136.
    val sizePx = with(density) { size.toPx() }
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // The shadow is its own box under the face, drawn first so the face covers all but the 6dp
        // crescent below. Setting showShadow to false drops it without changing the layout size.
        if (showShadow) {
            Box(
                modifier = Modifier
                    .size(size)
                    .claymationCircleShadow(color.s66, offsetY = 6.dp)
            )
        }
        // Clip comes before background so the gradient fills only the circle. The bright spot sits
        // up and left of center and fades to 85% alpha toward the rim.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        colors = listOf(color, color.copy(alpha = 0.85f)),
                        center = Offset(sizePx * 0.35f, sizePx * 0.3f),
                        radius = sizePx * 0.85f
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The font size scales with the face, so size 80.dp gives 36.sp. Because the dp value
            // is used as sp, the glyph also follows the user's font scale while the circle does
            // not.
            Text(
                text = icon,
                fontSize = (size * 0.45f).value.sp
            )
        }
        // Sheen highlight on top-left so the face reads as slightly glossy clay.
        Box(
            modifier = Modifier
                .size(size)
                .padding(start = size * 0.2f, top = size * 0.15f, end = size * 0.56f, bottom = size * 0.65f)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.55f))
        )
    }
}

/**
 * 资源图版本的 Mascot。
 */
@Composable
fun PlMascot(
    iconRes: Int,
    color: Color,
    size: Dp,
    modifier: Modifier = Modifier,
    showShadow: Boolean = true
) {
    val density = LocalDensity.current
    // This overload uses the same px conversion and the same layer order as the text overload;
    // only the centre content differs.
    val sizePx = with(density) { size.toPx() }
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        if (showShadow) {
            Box(
                modifier = Modifier
                    .size(size)
                    .claymationCircleShadow(color.s66, offsetY = 6.dp)
            )
        }
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        colors = listOf(color, color.copy(alpha = 0.85f)),
                        center = Offset(sizePx * 0.35f, sizePx * 0.3f),
                        radius = sizePx * 0.85f
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The image is 70% of the face and clipped to a circle, with Fit so that non-square
            // artwork is scaled to show whole rather than cropped.
            androidx.compose.foundation.Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(size * 0.70f)
                    .clip(CircleShape),
                contentScale = ContentScale.Fit
            )
        }
        // The padding leaves a region 0.24 × 0.20 of size, with its top-left corner at (0.2, 0.15)
        // of size. For a 100dp face that is 24dp by 20dp at (20dp, 15dp). CircleShape on that
        // non-square area gives a rounded pill rather than a circle.
        Box(
            modifier = Modifier
                .size(size)
                .padding(start = size * 0.2f, top = size * 0.15f, end = size * 0.56f, bottom = size * 0.65f)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.55f))
        )
    }
}

/**
 * 圆角药丸按钮，选中时填充主色。
 */
@Composable
fun PlPillButton(
    label: String,
    color: Color,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    corner: Dp = 22.dp,
    onClick: () -> Unit
) {
    // Selected pills get a stronger accent shadow (alpha 0.60) and a 6dp drop instead of the warm
    // 4dp one, so they read as raised.
    val shadow = if (selected) color.s99 else AppPalette.shadowWarm
    // The shadow comes before clip so it stays visible. Clickable follows clip so the ripple stays
    // inside the rounded shape, and padding follows clickable so the padded area is part of the
    // tap target.
    Box(
        modifier = modifier
            .claymationShadow(shadow, corner, if (selected) 6.dp else 4.dp)
            .clip(RoundedCornerShape(corner))
            .background(if (selected) color else Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text is white on the accent fill when selected, and ink on white otherwise.
        Text(
            text = label,
            color = if (selected) Color.White else AppPalette.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 带投影的小圆「返回」按钮。
 */
@Composable
fun PlBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The size is fixed at 40dp; unlike PlRoundIconButton, callers cannot change it.
    val size = 40.dp
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .claymationCircleShadow(AppPalette.shadowWarm, offsetY = 4.dp)
        )
        // Only this top circle is clickable; the shadow box beneath takes no clicks.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The arrow is a text glyph, so its look depends on the device font.
            Text(
                text = "←",
                color = AppPalette.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 和 [PlBackButton] 同材质的圆形图标按钮。
 */
@Composable
fun PlRoundIconButton(
    icon: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp
) {
    // Same layers as PlBackButton, but the size comes from the caller. The shadow offset stays 4dp
    // whatever the size.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .claymationCircleShadow(AppPalette.shadowWarm, offsetY = 4.dp)
        )
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // No color is passed, so the icon text uses the default Text color.
            Text(
                text = icon,
                fontSize = 18.sp
            )
        }
    }
}

/** 带彩色柔影和描边的卡片容器。 */
fun Modifier.playfulCard(
    accent: Color,
    cornerRadius: Dp = 22.dp,
    offsetY: Dp = 6.dp,
    borderColor: Color = accent.copy(alpha = 0.20f),
    fillColor: Color = Color.White
): Modifier {
    // border 放在 background 之后，否则色块盖住描边。
    return this
        .claymationShadow(accent.copy(alpha = 0.20f), cornerRadius, offsetY)
        .clip(RoundedCornerShape(cornerRadius))
        .background(fillColor)
        .border(2.dp, borderColor, RoundedCornerShape(cornerRadius))
}

/** 默认的中立卡片。不要 accent 色条，只用暖影。 */
fun Modifier.playfulNeutralCard(
    cornerRadius: Dp = 18.dp,
    offsetY: Dp = 4.dp,
    fillColor: Color = Color.White
): Modifier = this
    .claymationShadow(AppPalette.shadowWarm, cornerRadius, offsetY)
    .clip(RoundedCornerShape(cornerRadius))
    .background(fillColor)
