/*
 * Saves images and files into a DCIM subfolder where the gallery can see them. Each save builds a
 * file name from the current time, then asks createMediaUri for an output stream and a URI. Below
 * Android Q the target is a plain file in the public DCIM directory. From Q on it is a new
 * MediaStore row with a DCIM relative path. saveBitmap compresses straight into that stream, while
 * saveFileToGallery uses writeFileToMediaStore to copy an existing file's bytes, and a target that
 * can't be opened yields a null URI.
 */
package ads

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

object GalleryUtils {
    /**
     * Gives second-resolution names of the form yyyyMMdd_HHmmss, to which callers add the
     * extension.
     */
    private val sDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

    /**
     * Returns a stream and a URI that are both set, or both null when the target can't be opened
     * or no resolver exists; the caller owns the stream and closes it.
     */
    private fun createMediaUri(
        context: Context,
        fileName: String,
        mimeType: String,
        directoryName: String
    ): Pair<OutputStream?, Uri?> {
        val uri: Uri?
        val os: OutputStream?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                val targetDirectory = getPublicDirectory(directoryName)
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs()
                }
                val file = File(targetDirectory, fileName)
                os = FileOutputStream(file)
                uri = Uri.fromFile(file)

            } catch (e: FileNotFoundException) {
                Log.e("GalleryUtils", "File not found!")
                return Pair(null, null)
            }
        } else {
            val resolver = context.contentResolver
            if (null != resolver) {
                val contentUri = if (mimeType.contains("video")) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + directoryName
                    )
                }
                // From Q on, the row and its location are created here, and the resolver returns
                // the URI the data will be written to; null means no row was made.
                uri = resolver.insert(contentUri, values)
                if (null == uri) {
                    return Pair(null, null)
                }
                try {
                    os = resolver.openOutputStream(uri)
                } catch (e: FileNotFoundException) {
                    Log.e("GalleryUtils", "File not found!")
                    // The empty row goes, so no blank entry is left and no URI is reported saved.
                    resolver.delete(uri, null, null)
                    return Pair(null, null)
                }
            } else {
                return Pair(null, null)
            }
        }
        return Pair(os, uri)
    }

    private fun writeFileToMediaStore(
        context: Context,
        file: File,
        directoryName: String,
        mimeType: String
    ): Uri? {
        try {
            // The extension comes from the file path, so clip.mp4 gives mp4; if the system table
            // has no type for it, the caller's mimeType is used, and the same extension ends the
            // new timestamped name.
            val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
            val contentType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: mimeType
            val fileName = sDateFormat.format(System.currentTimeMillis()) + "." + extension
            val (os, uri) = createMediaUri(context, fileName, contentType, directoryName)
            if (null != os) {
                os.use { output ->
                    FileInputStream(file).use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            // read returns -1 at end of stream, which ends the copy; the use
                            // blocks close both streams even if a write throws.
                            if (read <= 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                }
            }
            return uri
        } catch (e: FileNotFoundException) {
            Log.e("GalleryUtils", "File not found!")
            return null
        }
    }

    fun getPublicDirectory(relativeDir: String): File {
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM + File.separator + relativeDir
        )
    }

    fun saveBitmap(context: Context, bitmap: Bitmap, relativeDir: String): Uri? {
        val fileName = sDateFormat.format(System.currentTimeMillis()) + ".jpg"
        val (os, uri) = createMediaUri(context, fileName, "image/jpeg", relativeDir)
        os?.use {
            // JPEG at quality 90 is written straight into the gallery target, and use closes the
            // stream afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
        }
        return uri
    }

    fun saveFileToGallery(
        context: Context,
        file: File,
        relativeDir: String = AppNames.getAppName(context)
    ): Uri? {
        return writeFileToMediaStore(context, file, relativeDir, "image/*")
    }
}
