/*
 * Turns a per-item span function into the index-based form a lazy grid calls. It takes the item at
 * the index from the held list and hands it to span.
 */
package galrovan.android.tbh.cn.ui.home

// grid item span lambda:按索引取 item,再求其所占的 span。
class ItemSpanLambda<T>(
    private val span: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, T) -> androidx.compose.foundation.lazy.grid.GridItemSpan,
    private val items: List<T>,
) : (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
    /**
     * The scope is passed to span unchanged.
     */
    override fun invoke(
        scope: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope,
        index: Int,
    ): androidx.compose.foundation.lazy.grid.GridItemSpan = span(scope, items[index])
}
