package listeners

import android.net.Uri

/**
 * A parent fragment that receives the image picked in the add-image dialog.
 */
interface ImageSelectListener {
    fun onSelected(uri: Uri)
}
