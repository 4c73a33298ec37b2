package galrovan.android.tbh.cn.ui.home

// grid item key(item) lambda:按索引取 item,再求其 key。
class ItemKeyLambda<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
