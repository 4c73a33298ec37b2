package galrovan.android.tbh.cn.ui.tools

/**
 * Reordering entries changes their ordinals.
 */
private enum class Phase { Idle, Running, Pass, Fail }
