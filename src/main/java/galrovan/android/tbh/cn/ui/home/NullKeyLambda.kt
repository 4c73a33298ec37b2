package galrovan.android.tbh.cn.ui.home

// 对任何 item 都返回 null。
object NullKeyLambda : (Any?) -> Any? {
    /**
     * Always returns null, whatever the item, so callers get no per-item value.
     */
    override fun invoke(item: Any?): Any? = null
}
