/*
 * Wraps the platform consumer IR service. isReady checks that an emitter exists, and transmit
 * sends a carrier frequency with an on/off pattern, or returns false without sending.
 */
package galrovan.android.tbh.cn.ir

import android.content.Context
import android.hardware.ConsumerIrManager
import android.os.SystemClock
import android.widget.Toast

/**
 * 小精灵放电：需要机身带红外发射头。
 */
class IrEmitter(context: Context) {

    private val appCtx = context.applicationContext
    private val manager = appCtx.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager
    private var lastToastAt = 0L

    fun isReady(): Boolean {
        val m = manager
        return m != null && m.hasIrEmitter()
    }

    /**
     * @return 是否已交给红外发射器（无硬件或空码型时为 false）
     */
    fun transmit(frequency: Int, pattern: IntArray): Boolean {
        if (!isReady()) {
            val now = SystemClock.uptimeMillis()
            // Throttles the toast: a call 1000 ms after the last toast shows nothing, while one
            // 3000 ms after shows a new toast.
            if (now - lastToastAt > 2500L) {
                lastToastAt = now
                Toast.makeText(appCtx, "当前手机不支持红外发射，无法控制家电", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        if (pattern.isEmpty()) return false
        manager?.transmit(frequency, pattern)
        return true
    }
}
