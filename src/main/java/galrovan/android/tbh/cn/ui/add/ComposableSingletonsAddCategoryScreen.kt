/*
 * Stores a reusable composable lambda that draws a PlRoundIconButton with a no-op click.
 */
package galrovan.android.tbh.cn.ui.add

import androidx.compose.runtime.Composable
import galrovan.android.tbh.cn.ui.common.PlRoundIconButton

internal val addCategoryIconButton: @Composable () -> Unit = {
    PlRoundIconButton("\u2665", {})
}
