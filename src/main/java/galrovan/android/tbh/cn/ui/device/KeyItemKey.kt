/*
 * Turns a per-string key function into an index-based one via items[index].
 */
package galrovan.android.tbh.cn.ui.device

private class KeyItemKey(
    private val key: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
