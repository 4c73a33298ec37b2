/*
 * Opens one camera and streams its preview into a SurfaceTexture, picking a front or back lens by
 * useFront. Work runs on a private handler thread. open starts the thread, sizes the texture and
 * asks CameraManager to open the device. The device callback then creates a capture session, and
 * the session callback starts a repeating preview request. Each of these steps runs asynchronously
 * on that handler. close releases the session, the device and the thread in that order, then
 * clears the handler and the session it exposed.
 */
package galrovan.android.tbh.cn.ui.tools

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface

/**
 * 单摄预览会话：默认后置；useFront=true 打开前置。
 * 提供 open/close/handler/session。
 */
internal class JlCamera2Session(
    private val context: Context,
    private val useFront: Boolean,
) {
    private var camera: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
        private set
    private var handlerThread: HandlerThread? = null
    var handler: Handler? = null
        private set

    @Suppress("MissingPermission")
    fun open(texture: SurfaceTexture, width: Int, height: Int) {
        runCatching {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The first ID whose lens facing matches wins; if none matches, the first camera of
            // any facing is used, and with no cameras at all open returns without starting a
            // thread.
            val cameraId = manager.cameraIdList.firstOrNull { id ->
                val chars = manager.getCameraCharacteristics(id)
                val facing = chars.get(CameraCharacteristics.LENS_FACING)
                if (useFront) facing == CameraCharacteristics.LENS_FACING_FRONT
                else facing == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return
            // The thread exists before openCamera so that every device and session callback is
            // delivered on its looper rather than the caller's.
            handlerThread = HandlerThread("cam2-preview-jl").apply { start() }
            handler = Handler(handlerThread!!.looper)
            // The buffer size must be set before the Surface wraps the texture, so that preview
            // frames arrive at the requested width and height.
            texture.setDefaultBufferSize(width, height)
            val surface = Surface(texture)

            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                    val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                        addTarget(surface)
                    }
                    device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(s: CameraCaptureSession) {
                            captureSession = s
                            // A failure to start the repeating request is swallowed, leaving a
                            // configured session that shows no frames.
                            runCatching { s.setRepeatingRequest(builder.build(), null, handler) }
                        }
                        override fun onConfigureFailed(s: CameraCaptureSession) {}
                    }, handler)
                }
                // On disconnect or error the device is closed here and the field cleared, so
                // close() does not close it a second time.
                override fun onDisconnected(d: CameraDevice) {
                    d.close(); camera = null
                }
                override fun onError(d: CameraDevice, error: Int) {
                    d.close(); camera = null
                }
            }, handler)
        }
    }

    fun close() {
        // Each release is wrapped separately so that one throwing close still lets the later ones
        // run.
        runCatching { captureSession?.close() }; captureSession = null
        runCatching { camera?.close() }; camera = null
        runCatching { handlerThread?.quitSafely() }; handlerThread = null
        handler = null
    }
}
