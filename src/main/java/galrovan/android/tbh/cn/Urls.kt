/*
 * Compile-time constants; PRIVACY and TERMS are built from the private BASE prefix through string
 * templates.
 */
package galrovan.android.tbh.cn

/** 法律页面地址与备案号。 */
object Urls {
    private const val BASE = "https://legal.example/app"
    const val PRIVACY = "$BASE/privacy.html"
    const val TERMS = "$BASE/terms.html"
    const val ICP_FILING = "粤ICP备0000000000号"
}
