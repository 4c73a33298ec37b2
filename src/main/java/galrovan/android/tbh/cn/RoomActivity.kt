/*
 * Hosts the app's Compose navigation. onCreate sets up the uninstall shortcuts and registers a
 * back callback that routes back presses on the home route to UninstallExitHandler. It then builds
 * the catalog, the saved remote store and the IR emitter. It passes them, with two document
 * openers, to NavRoot. openDoc starts DocViewActivity with the extras that activity reads.
 */
package galrovan.android.tbh.cn

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import com.meldelor.uninstall.UninstallExitHandler
import com.meldelor.uninstall.UninstallShortcuts
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ir.IrEmitter
import galrovan.android.tbh.cn.ui.NavRoot
import galrovan.android.tbh.cn.ui.theme.AppTheme

/** 主页：承载 [NavRoot]。 */
class RoomActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UninstallShortcuts.setup(this)
        // Added before the NavHost's own back callback, so it runs only when the NavHost has
        // nothing to pop, i.e. on the home route; elsewhere the NavHost pops its stack.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = UninstallExitHandler.onHomeBackPressed(this@RoomActivity)
        })
        // Created once per onCreate and captured by the content lambda, so a configuration change
        // builds new instances; RemoteCatalog opens its database only on its first query.
        val catalog = RemoteCatalog(this)
        val vault = SavedRemoteStore(this)
        val emitter = IrEmitter(this)
        setContent {
            AppTheme {
                NavRoot(
                    catalog = catalog,
                    vault = vault,
                    emitter = emitter,
                    onOpenTerms = { openDoc(Urls.TERMS, "用户协议") },
                    onOpenPrivacy = { openDoc(Urls.PRIVACY, "隐私政策") },
                )
            }
        }
    }

    private fun openDoc(url: String, title: String) {
        // The extra keys must match the ones DocViewActivity reads: extra_url and extra_title.
        startActivity(Intent(this, DocViewActivity::class.java).putExtra("extra_url", url).putExtra("extra_title", title))
    }
}
