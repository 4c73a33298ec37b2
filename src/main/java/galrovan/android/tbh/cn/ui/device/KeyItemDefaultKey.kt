/*
 * Maps any string to null, serving as a default key function.
 */
package galrovan.android.tbh.cn.ui.device

private object KeyItemDefaultKey : (String) -> Any? {
    override fun invoke(s: String): Any? = null
}
