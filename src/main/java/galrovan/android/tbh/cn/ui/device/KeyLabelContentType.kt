/*
 * Turns a per-string content-type function into an index-based one via items[index].
 */
package galrovan.android.tbh.cn.ui.device

private class KeyLabelContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
