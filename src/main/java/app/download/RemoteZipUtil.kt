/*
 * Downloads a zip archive from a URL through the ApiClient Retrofit service, extracts it into an
 * app-private folder, and later reads the extracted images back as bitmaps. downloadFile creates
 * the folder and enqueues the call. DownloadCallback then unzips on SelfPortraitModule.executor
 * and posts the outcome to the main thread. The folder from getOutputDir is the state that
 * downloading, listing, loading and clearing share.
 */
package app.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import okhttp3.ResponseBody
import org.greenrobot.selfportrait.SelfPortraitModule
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.zip.ZipInputStream

/**
 * 远端压缩文件工具类
 * 
 * 需求：自动去远端下载压缩文件，并解压
 */
object RemoteZipUtil {

    private const val TAG = "RemoteZipUtil"

    // 获取解压输出目录
    private fun getOutputDir(context: Context): File {
        // Every public method resolves this same folder, so clearOutput removes exactly what
        // downloadFile extracted.
        return File(context.filesDir, "mix_output")
    }

    // 下载回调类
    class DownloadCallback(private val cb: (Boolean) -> Unit, private val file: File) : Callback<ResponseBody> {
        /**
         * Only a successful response with a body leads to extraction; the other paths report false
         * at once, on the thread Retrofit calls back on.
         */
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                response.body()?.also {
                    // 新开一个工作线程解压
                    SelfPortraitModule.executor.execute {
                        // Extraction reads the network stream, so it runs off the callback thread;
                        // the stream is closed when unzip's use block ends.
                        unzipAndNotify(it, file, cb)
                    }
                } ?: run {
                    Log.e(TAG, "ResponseBody is null")
                    cb(false)
                }
            } else {
                Log.e(TAG, "download error: ${response.errorBody()?.string()}")
                cb(false)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Log.e(TAG, "download failed", t)
            cb(false)
        }

        private fun unzipAndNotify(body: ResponseBody, outputFolder: File, cb: (Boolean) -> Unit) {
            val unzipped = unzip(body, outputFolder)
            // 回主线程返回
            Handler(Looper.getMainLooper()).post {
                // Posting to the main looper means that after an extraction cb runs on the main
                // thread, whether it succeeded or failed.
                notifyResult(cb, unzipped)
            }
        }

        private fun notifyResult(cb: (Boolean) -> Unit, result: Boolean) {
            cb(result)
        }
    }

    /**
     * 下载并解压资源
     * @param context 上下文，用于存储
     * @param url 下载路径
     * @param cb 回调
     */
    fun downloadFile(context: Context, url: String, cb: (Boolean) -> Unit) {
        val file = getOutputDir(context)
        if (!file.exists()) {
            // Recreates the folder after clearOutput has removed it.
            file.mkdirs()
        }

        val downloadCallback = DownloadCallback(cb, file)
        // 异步，Callback会在主线程回调，但全流程处理在一个工作线程里进行
        ApiClient.service().downloadFileAsync(url).enqueue(downloadCallback)
    }

    /**
     * 清除解压内容
     * @param context 上下文，用于存储
     */
    fun clearOutput(context: Context) {
        val file = getOutputDir(context)
        if (file.exists()) {
            // The folder itself is removed too, and a later downloadFile recreates it.
            deleteRecursively(file)
        }
    }

    /**
     * 删除递归
     * @param file 删除内容,之前要判断内容存在
     */
    private fun deleteRecursively(file: File) {
        // Children go first because File.delete only removes a directory once it is empty; the
        // result of delete is ignored, so an entry that cannot be removed stays without notice.
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                deleteRecursively(it)
            }
        }
        file.delete()
    }

    /**
     * 解压
     * @param body 下载内容
     * @param outputFolder 输出目录
     */
    private fun unzip(body: ResponseBody, outputFolder: File): Boolean {
        try {
            ZipInputStream(BufferedInputStream(body.byteStream())).use { zis ->
                val buffer = ByteArray(1024)
                var entry = zis.nextEntry
                while (entry != null) {
                    val outputFolderPath = outputFolder.canonicalPath
                    // Each entry gets the current milliseconds as a name prefix: at 1234 ms, a.png
                    // becomes 1234a.png and img/b.png becomes 1234img/b.png. The time is read per
                    // entry, so entries of one folder can land in differently prefixed folders.
                    val destFile = File(outputFolderPath, "${System.currentTimeMillis()}${entry.name}")
                    val destFilePath = destFile.canonicalPath
                    // 安全检查，防止目录遍历漏洞
                    if (!destFilePath.startsWith(outputFolderPath + File.separator)) {
                        // Canonical paths resolve .. segments, so a name like ../x ends outside
                        // the folder; this exception is caught below, unzip returns false, and
                        // entries written before it stay in place.
                        throw SecurityException("Zip Path Traversal Vulnerability detected")
                    }

                    if (entry.isDirectory) {
                        destFile.mkdirs()
                    } else {
                        // An entry inside a subfolder gets its (timestamped) parent folder first.
                        destFile.parentFile?.mkdirs()
                        FileOutputStream(destFile).use { fos ->
                            var len: Int
                            // Reads up to 1024 bytes at a time; -1 marks the end of the current
                            // entry, not of the whole archive.
                            while (zis.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                    entry = zis.nextEntry
                }
            }
            // True only when every entry was extracted; any exception ends extraction and yields
            // false.
            return true
        } catch (e: Exception) {
            Log.e(TAG, "Error unzipping", e)
        }
        return false
    }

    /**
     * 列出路径下的文件
     */
    fun listOutputFiles(context: Context): Array<File>? {
        val file = getOutputDir(context)
        val files = file.listFiles()
        if (files != null) {
            // File ordering compares path strings, so top-level names sort by their millisecond
            // prefix as long as prefixes have equal digit counts; null is returned if the folder
            // is missing.
            Arrays.sort(files)
        }
        return files
    }

    /**
     * 读入
     */
    fun loadBitmaps(context: Context): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        val files = listOutputFiles(context)
        // Only top-level entries are decoded, so images inside extracted subfolders are not
        // loaded; decoding runs on the calling thread.
        files?.forEach { file ->
            // A subfolder or a file that is no image decodes to null and is left out.
            BitmapFactory.decodeFile(file.absolutePath)?.let { bitmaps.add(it) }
        }
        return bitmaps
    }
}
