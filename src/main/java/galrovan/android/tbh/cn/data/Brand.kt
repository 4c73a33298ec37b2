package galrovan.android.tbh.cn.data

/** 品牌：id 与显示名。 */
data class Brand(val id: String, val name: String)
