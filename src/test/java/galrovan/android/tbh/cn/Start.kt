package galrovan.android.tbh.cn

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import riskserver.RiskServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test: surefire skips this name unless asked with -Dtest=Start).
 * Starts the stand-in risk server, launches WakeActivity through the Application, lets the start
 * screen run and prints what it shows, then stops the server.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    companion object {
        private lateinit var server: RiskServer

        @JvmStatic @BeforeClass
        fun startServer() {
            server = RiskServer.start(0, File("stubs/riskserver"))
            System.setProperty("risk.base.url", "http://localhost:${server.port()}/")
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(WakeActivity::class.java).setup().get()
        var shown = ""
        repeat(60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val now = texts(activity.window.decorView).joinToString(" | ")
            if (now != shown) println("[screen] $now").also { shown = now }
        }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) println("[dialog] " + texts(dialog.window!!.decorView).joinToString(" | "))
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
