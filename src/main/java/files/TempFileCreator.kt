package files

import android.content.Context
import java.io.File

/**
 * A new file in the cache folder for a cropped image.
 */
object TempFileCreator {
    fun create(context: Context): File = File.createTempFile("crop_", ".png", context.cacheDir)
}
