package utils

import android.content.Context
import java.io.File

/**
 * A new file for an image the editor hands on (the edit mask).
 */
object ImageStorage {
    fun newImageFile(context: Context): File = File.createTempFile("mask_", ".png", context.cacheDir)
}
