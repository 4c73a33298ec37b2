/*
 * Builds a category id-to-name lookup, or an empty map if fetching categories throws.
 */
package galrovan.android.tbh.cn.ui.home

import galrovan.android.tbh.cn.data.RemoteCatalog

// 构建「分类 id → 分类名」映射;读取分类失败时返回空映射。
fun categoryNames(catalog: RemoteCatalog): Map<String, String> = try {
    // When ids repeat, associate keeps the last name.
    catalog.getCategories().associate { it.id to it.name }
} catch (t: Throwable) {
    emptyMap()
}
