package storage

import android.content.Context
import java.io.File

/**
 * The image creator's result: the process screen writes it, the share screen shows it.
 */
object ImageFiles {
    fun newImageFile(context: Context): File = resultFile(context).apply { delete() }

    fun resultFile(context: Context): File = File(context.filesDir, "result.png")
}
