/*
 * Keeps result files in a folder under the app cache directory. getResultDir creates that folder
 * when it is missing, and latestResult picks the last entry after sorting by path.
 */
package app.painting

import android.content.Context

import java.io.File

object ResultCache {


    /**
     * Creates the folder if it is missing, otherwise deletes its direct entries; a non-empty
     * subfolder fails to delete and is left in place.
     */
    fun clearFolder(folder: File) {
        if (!folder.exists()) {
            folder.mkdirs()
        } else {
            folder.listFiles()?.forEach {
                it.delete()
            }
        }
    }


    fun getResultDir(context: Context): File {
        val folder = File(context.cacheDir, "sellelix_result_dir")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    fun listResults(context: Context) : Array<File>? {
        return getResultDir(context).listFiles()?.apply {
            sort()
        }
    }

    fun latestResult(context: Context): File? {
        return listResults(context)
            ?.let {
                // This is the last entry in path order, so it is the newest only if file names
                // sort by creation time.
                if (it.isEmpty()) null else it.last()
            }
    }

}
