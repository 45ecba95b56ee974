package common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.jcodec.api.android.AndroidSequenceEncoder
import java.io.File

/**
 * Makes the Result screen's video: the frames, in the given order, encoded into an H.264 MP4 in
 * the cache. Blocking; callers run it off the main thread.
 */
object ResultExporter {
    private const val FPS = 8

    /**
     * Encodes [filePaths] at [FPS] frames a second, each scaled to the first frame's size (even
     * sides, as H.264 needs). With [poseEffect] the last frame is held for a second. Returns the
     * video's path.
     */
    fun export(context: Context, filePaths: List<String>, poseEffect: Boolean): String {
        // A file of its own for each export, so two exports under way never write into one file.
        val output = File.createTempFile("sp_result", ".mp4", context.cacheDir)
        val first = BitmapFactory.decodeFile(filePaths.first())
        val width = first.width / 2 * 2
        val height = first.height / 2 * 2
        val encoder = AndroidSequenceEncoder.createSequenceEncoder(output, FPS)
        var last: Bitmap? = null
        for (path in filePaths) {
            val frame = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), width, height, true)
            encoder.encodeImage(frame)
            last = frame
        }
        if (poseEffect && last != null) {
            repeat(FPS) { encoder.encodeImage(last) }
        }
        encoder.finish()
        return output.absolutePath
    }
}
