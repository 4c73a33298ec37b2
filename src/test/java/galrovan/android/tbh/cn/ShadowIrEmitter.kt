/*
 * Robolectric shadow of ConsumerIrManager that keeps its answer and its records in companion
 * fields. Tests can therefore set hasEmitter and read lastFrequency, lastPattern and count
 * whichever instance was used. Only reset clears these fields, so it must run between tests.
 */
package galrovan.android.tbh.cn

import android.content.Context
import android.hardware.ConsumerIrManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The IR emitter the host lacks: records what is transmitted. Enable with @Config(shadows = [ShadowIrEmitter::class]). */
@Implements(ConsumerIrManager::class)
class ShadowIrEmitter {
    companion object {
        var hasEmitter = true
        var lastFrequency = 0
        var lastPattern: IntArray? = null
        var count = 0

        fun reset(emitter: Boolean = true) {
            hasEmitter = emitter; lastFrequency = 0; lastPattern = null; count = 0
        }
    }

    @Implementation
    protected fun __constructor__(context: Context) {}

    @Implementation
    protected fun hasIrEmitter() = hasEmitter

    @Implementation
    protected fun transmit(frequency: Int, pattern: IntArray) {
        lastFrequency = frequency; lastPattern = pattern; count++
    }
}
