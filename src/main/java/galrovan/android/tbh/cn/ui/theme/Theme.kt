/*
 * Wraps content in MaterialTheme using a colour scheme chosen by the system dark-mode setting.
 * Both branches set the same five colours, so dark mode keeps the beige background and brown text.
 * Only the slots left unset take different defaults from darkColorScheme and lightColorScheme.
 */
package galrovan.android.tbh.cn.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * 应用主题：暖米色基调，不使用 Material 动态色
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // isSystemInDarkTheme is read during composition, so a change in system mode recomposes this
    // and rebuilds the scheme.
    val scheme = if (isSystemInDarkTheme()) {
        darkColorScheme(
            primary = AppPalette.TvBlue,
            background = AppPalette.Bg,
            onBackground = AppPalette.Ink,
            surface = AppPalette.Surface,
            onSurface = AppPalette.Ink
        )
    } else {
        lightColorScheme(
            primary = AppPalette.TvBlue,
            background = AppPalette.Bg,
            onBackground = AppPalette.Ink,
            surface = AppPalette.Surface,
            onSurface = AppPalette.Ink
        )
    }
    // Everything inside content reads these colours through MaterialTheme.colorScheme.
    MaterialTheme(colorScheme = scheme, content = content)
}
