package galrovan.android.tbh.cn.ui.home

// grid item key(item) lambda:按索引取 item,再求其 key。
class ItemKeyLambda<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The cast is unchecked under erasure; an index outside items throws
     * IndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(i: Int): Any? = key(items[i] as T)
}
