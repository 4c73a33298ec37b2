/*
 * Four states: idle, running, and a pass or fail outcome.
 */
package galrovan.android.tbh.cn.ui.tools

internal enum class Phase { Idle, Running, Pass, Fail }
