/*
 * Represents a screen as loading, failed with a message, or holding a value.
 */
package galrovan.android.tbh.cn.data

sealed interface ScreenState<out T> {
    data object Loading : ScreenState<Nothing>
    data class Error(val message: String) : ScreenState<Nothing>
    data class Data<T>(val value: T) : ScreenState<T>
}
