package common

import android.content.Context
import android.os.Environment

/**
 * Where saved results go: the app's own Pictures folder, which needs no storage permission.
 */
object StorageHelper {
    fun saveDirectory(context: Context?): String? {
        return context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.apply { mkdirs() }?.path
    }
}
