/*
 * Endless mono 16-bit noise at 22050 Hz is generated and written to a streaming AudioTrack from a
 * daemon thread, with one track and one thread per play call. play first calls stop, then builds
 * and starts the track, then launches a thread that fills a block of samples on each pass and
 * writes it. stop clears running, waits briefly for the thread and drops the track reference. The
 * thread stops and releases its own track when its loop ends.
 */
package galrovan.android.tbh.cn.ui.tools

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.random.Random

/**
 * 噪声白噪生成器：AudioTrack 线程循环写入 PCM。
 *  - Rain：白噪声 + 缓慢正弦起伏
 *  - Wind：低通滤波的白噪声（风啸）
 *  - Brown：强低通噪声
 *  - Pink：衰减后的白噪声
 */
internal class NoiseEngine {
    @Volatile private var running = false
    @Volatile private var track: AudioTrack? = null
    private var thread: Thread? = null

    fun play(kind: Track) {
        stop()
        running = true
        val sampleRate = 22050
        // The result is a size in bytes, but it is reused as a sample count. pcm therefore holds
        // buf shorts, which is 2·buf bytes, so the buf*4-byte track buffer fits two blocks.
        val buf = AudioTrack.getMinBufferSize(sampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(2048)
        val track = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
            .setAudioFormat(AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build())
            .setBufferSizeInBytes(buf * 4)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        this.track = track
        track.play()

        thread = Thread {
            // The fixed seed means every play produces the same noise sequence.
            val rng = Random(0xC0FFEE)
            var lowPass = 0f
            val pcm = ShortArray(buf)
            var phase = 0.0
            // A thread whose track is no longer the current one stops too, even if a new play has
            // set running again meanwhile.
            while (running && this.track === track) {
                for (i in 0 until buf) {
                    val white = (rng.nextFloat() * 2f - 1f)
                    val sample = when (kind) {
                        Track.Brown -> {
                            // This is a one-pole low-pass filter, with a lower cutoff than Wind
                            // (0.015 against 0.04). The larger gain of 9 restores its smaller
                            // amplitude before clamping to ±1.
                            lowPass = lowPass * 0.985f + white * 0.015f
                            (lowPass * 9f).coerceIn(-1f, 1f)
                        }
                        Track.Pink -> {
                            white * 0.45f
                        }
                        Track.Wind -> {
                            lowPass = lowPass * 0.96f + white * 0.04f
                            (lowPass * 4.5f).coerceIn(-1f, 1f)
                        }
                        Track.Rain -> {
                            // At 0.05 rad per sample, one cycle takes about 126 samples, roughly
                            // 175 Hz, and is added at amplitude 0.05.
                            phase += 0.05
                            val env = (Math.sin(phase) * 0.05f).toFloat()
                            (white * 0.35f + env).coerceIn(-1f, 1f)
                        }
                    }
                    // ±1 maps to ±14000, leaving headroom below the 16-bit limits.
                    pcm[i] = (sample * 14000).toInt().coerceIn(-32768, 32767).toShort()
                }
                try {
                    track.write(pcm, 0, pcm.size)
                } catch (e: Throwable) {
                    // A failed write, for example on a released track, ends the loop.
                    break
                }
            }
            runCatching { track.stop() }
            runCatching { track.release() }
        }.apply { isDaemon = true; start() }
    }

    fun stop() {
        running = false
        // The join waits at most 150 ms. A thread still writing exits at its next check, because
        // track no longer points to its own track.
        thread?.let { runCatching { it.join(150) } }
        thread = null
        runCatching { track?.flush() }
        track = null
    }
}
