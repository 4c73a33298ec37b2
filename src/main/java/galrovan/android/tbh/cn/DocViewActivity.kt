/*
 * Shows a title and a web page, both passed in the launching intent, with the WebView filling the
 * space below the title.
 */
package galrovan.android.tbh.cn

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

/** 法律页面：标题 extra_title，WebView 显示 extra_url。 */
class DocViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a WebViewClient set, link navigation stays inside this WebView instead of being
        // handed to another app.
        val web = WebView(this).apply { webViewClient = WebViewClient() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = intent.getStringExtra("extra_title")
                textSize = 18f
                setPadding(48, 36, 48, 36)
            })
            // Height 0 with weight 1 gives the WebView all the height left under the title.
            addView(web, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        })
        // Without extra_url nothing loads, and the page stays blank.
        intent.getStringExtra("extra_url")?.let(web::loadUrl)
    }
}
