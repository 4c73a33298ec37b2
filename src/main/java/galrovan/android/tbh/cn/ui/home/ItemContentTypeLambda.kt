package galrovan.android.tbh.cn.ui.home

// grid item contentType(item) lambda:按索引取 item,再求其 contentType。
class ItemContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
