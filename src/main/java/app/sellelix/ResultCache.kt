/*
 * Manages a result folder under the app cache directory, creating it on demand, listing its files
 * sorted, and treating the last one as the latest.
 */
package app.sellelix

import android.content.Context

import java.io.File

object ResultCache {
    fun getResultDir(context: Context): File {
        val folder = File(context.cacheDir,"sellelix_result_dir")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    fun listResults(context: Context): Array<File>? {
        val folder = getResultDir(context)
        // Files sort by pathname, so the latest is the last name in that order, not the newest by
        // time; null when listing fails.
        return folder.listFiles()?.also {
            it.sort()
        }
    }

    fun getLatestResult(context: Context): File? {
        val result = listResults(context)
        return if (result != null && result.isNotEmpty()) {
            result.last()
        } else {
            null
        }
    }

    /**
     * Deletes only direct children; a missing folder is created instead.
     */
    fun clearFolder(folder: File) {
        if (!folder.exists()) {
            folder.mkdirs()
            return
        }

        folder.listFiles()?.forEach {
            it.delete()
        }
    }
}
