package image

import ads.VideoShareHelper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import common.StorageHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService

/**
 * Saves a result bitmap as a JPEG and shares it, the file work running on the caller's executor.
 */
object ImageSaver {
    private const val TAG = "ImageSaver"

    /** What [view] shows now, drawn into a bitmap; null while it has no size. */
    fun captureView(view: View): Bitmap? {
        if (view.width == 0 || view.height == 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes [bitmap] to "[path]_<time>.jpg" (a bare name goes to the app's pictures folder), adds
     * it to the media store and tells the user.
     */
    fun saveBitmap(bitmap: Bitmap, context: Context?, path: String, executor: ExecutorService) {
        val appContext = context?.applicationContext ?: return
        executor.execute {
            val name = "${path}_${System.currentTimeMillis()}.jpg"
            val file = if (File(name).isAbsolute) File(name) else File(StorageHelper.saveDirectory(appContext), name)
            try {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                MediaScannerConnection.scanFile(appContext, arrayOf(file.path), arrayOf("image/jpeg"), null)
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(appContext, file.name, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Saving $file failed", e)
            }
        }
    }

    /**
     * Writes [bitmap] to the cache and opens the share sheet of [packageName], or the chooser when
     * it is null.
     */
    fun shareBitmap(bitmap: Bitmap, context: Context, packageName: String?, executor: ExecutorService) {
        executor.execute {
            val file = File(context.cacheDir, "share/shared.jpg")
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            Handler(Looper.getMainLooper()).post {
                if (packageName != null) VideoShareHelper.shareToPackage(context, file, packageName)
                else VideoShareHelper.shareGeneric(context, file)
            }
        }
    }
}
