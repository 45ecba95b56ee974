package ads

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Decodes the photo the user picked.
 */
object BitmapUtils {
    /** The image at [uri], or null when it can't be opened or decoded. */
    fun loadBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap? =
        try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
}
