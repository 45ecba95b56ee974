package camera

import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import server.Images
import java.awt.image.BufferedImage
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the phone's camera hardware and display, which this machine lacks. CameraX runs as
 * on a device above them: [install] puts a back and a front camera into Robolectric's camera
 * service; the display hands each SurfaceView a surface at the size asked for; and each frame the
 * app's capture session requests (the preview stream's, and each still's) gets its capture result,
 * a still also [scene] (what the lens sees) as a JPEG in its ImageReader. A test using it lists
 * [Display], [Session] and [Reader] in `@Config(shadows = ...)`.
 */
object PhoneCamera {
    /** What the lens sees; a capture scales it to the capture's stream size. */
    @Volatile var scene: BufferedImage? = null

    /** How many frames the cameras gave. */
    private val frames = AtomicLong()

    /** The sensor's clock, which paces the preview streams. */
    private val sensor = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera sensor").apply { isDaemon = true } }

    fun install(app: Application) {
        val cameras = shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        cameras.addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK))
        cameras.addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT))
    }

    private fun characteristics(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val camera = shadowOf(it)
        camera.set(CameraCharacteristics.LENS_FACING, facing)
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 0)
        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        val streams = StreamConfigurationMapBuilder.newBuilder()
        // The map's own format codes: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr_420_888.
        for (size in listOf(Size(640, 480), Size(320, 240))) for (format in listOf(0x21, 0x22, 0x23)) streams.addOutputSize(format, size)
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build())
    }

    /** The display: a SurfaceView's surface exists, and takes the size its holder asks for. */
    @Implements(SurfaceView::class)
    class Display : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            private val shown = Buffer()
            override fun getSurface() = shown
            override fun setFixedSize(width: Int, height: Int) = emitSurfaceChanged(PixelFormat.RGBA_8888, width, height)
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }

    /** A capture session: each frame it gives fills the request's ImageReader targets, then reports its result. */
    @Implements(value = CameraCaptureSessionImpl::class, isInAndroidSdk = false)
    class Session : ShadowCameraCaptureSessionImpl() {
        @RealObject private lateinit var session: CameraCaptureSessionImpl

        /** The preview stream: the repeating request gives a frame every 50 ms until replaced or closed. */
        private var stream: ScheduledFuture<*>? = null

        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
            repeat(request, executor, callback)

        @Implementation
        override fun close() {
            stream?.cancel(false)
            super.close()
        }

        private fun repeat(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            stream?.cancel(false)
            stream = sensor.scheduleWithFixedDelay({ frame(request, executor, callback) }, 0, 50, TimeUnit.MILLISECONDS)
            return frames.toInt()
        }

        /** Stills (and single 3A requests): one frame each. */
        @Implementation
        fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            for (request in requests) frame(request, executor, callback)
            return frames.toInt()
        }

        /** One frame of [request]: its image in each ImageReader target, then its result. */
        private fun frame(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            val time = System.nanoTime()
            val number = frames.incrementAndGet()
            executor.execute { callback?.onCaptureStarted(session, request, time, number) }
            for (target in request.targets) Reader.of(target)?.expose(time)
            val result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, time).build()
            ReflectionHelpers.setField(result, "mRequest", request)
            executor.execute { callback?.onCaptureCompleted(session, request, result) }
            return number.toInt()
        }
    }

    /** A capture's ImageReader: holds the JPEG stills exposed onto its surface until they are acquired. */
    @Implements(ImageReader::class)
    class Reader : ShadowImageReader() {
        @RealObject private lateinit var reader: ImageReader
        private val surface = Buffer()
        private val stills = ArrayDeque<Image>()

        companion object {
            private val readers = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Surface, Reader>())
            fun of(surface: Surface): Reader? = readers[surface]
        }

        @Implementation
        override fun nativeGetSurface(): Surface = surface.also { readers[it] = this }

        fun expose(time: Long) {
            val picture = scene ?: return
            val still = BufferedImage(reader.width, reader.height, BufferedImage.TYPE_INT_RGB)
            still.createGraphics().apply { drawImage(picture, 0, 0, reader.width, reader.height, null); dispose() }
            synchronized(stills) { stills.addLast(Still(Images.jpeg(still), reader.width, reader.height, time)) }
            val listener = ReflectionHelpers.getField<ImageReader.OnImageAvailableListener?>(reader, "mListener") ?: return
            val handler = ReflectionHelpers.getField<Handler?>(reader, "mListenerHandler")
            if (handler == null) listener.onImageAvailable(reader) else handler.post { listener.onImageAvailable(reader) }
        }

        @Implementation
        fun acquireNextImage(): Image? = synchronized(stills) { stills.removeFirstOrNull() }
    }

    /** A surface backed by a buffer queue of this stand-in (the hardware's own surfaces are valid). */
    private class Buffer : Surface() {
        override fun isValid() = true
    }

    /** One JPEG still, as the camera writes it: a single plane holding the file's bytes. */
    private class Still(jpeg: ByteArray, private val width: Int, private val height: Int, private val time: Long) : Image() {
        private val plane = object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        }

        override fun getFormat() = android.graphics.ImageFormat.JPEG
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = time
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf<Plane>(plane)
        override fun close() {}
    }
}
