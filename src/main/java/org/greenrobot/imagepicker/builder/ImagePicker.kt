package org.greenrobot.imagepicker.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.permissions.MediaPermissionChecks
import app.permissions.PermissionRequests
import app.permissions.PermissionUtils
import org.greenrobot.imagepicker.ImagePickerActivity
import org.greenrobot.imagepicker.builder.type.MediaType
import org.greenrobot.imagepicker.builder.type.SelectType
import java.io.File

/**
 * Entry point of the image picker. Each feature starts it from a builder and gets back the Uri of
 * the image the user chose. A refused read permission opens nothing and calls nothing back.
 */
class ImagePicker private constructor() {

    companion object {
        @JvmStatic
        fun with(context: Context) = Builder(context)

        @JvmStatic
        fun builder(context: Context) = Builder(context)

        @JvmStatic
        fun create(context: Context) = Builder(context)
    }

    class Builder(private val context: Context) {
        internal val mediaType = MediaType.IMAGE
        internal var selectType = SelectType.SINGLE
        internal var showCameraTile = true
        private var cropSquare = false
        private var compress = false

        /** Hides the camera tile: only images already on the device can be picked. */
        fun galleryOnly() = apply { showCameraTile = false }

        fun multipleSelection(multiple: Boolean) =
            apply { selectType = if (multiple) SelectType.MULTI else SelectType.SINGLE }

        fun singleSelection() = multipleSelection(false)

        /** The chosen image comes back cut to its centre square. */
        fun cropSquare() = apply { cropSquare = true }

        /** The chosen image comes back re-encoded as a smaller JPEG. */
        fun compress(compress: Boolean) = apply { this.compress = compress }

        fun withDefaults() = this

        fun build() = this

        fun prepare() = this

        /**
         * Asks for the media read permission, then opens the picker. [onSelected] runs once per
         * chosen image, on the main thread.
         */
        fun start(onSelected: (Uri) -> Unit) {
            PermissionRequests.create()
                .withPermissions(*PermissionUtils.permissionsForRequest())
                .observe()
                .subscribe { _ ->
                    if (MediaPermissionChecks.hasFullAccess(mediaType) ||
                        MediaPermissionChecks.hasPartialAccess(mediaType)
                    ) {
                        context.startActivity(
                            ImagePickerActivity.createIntent(context, this, receiver(onSelected))
                        )
                    }
                }
        }

        fun onImageSelected(onSelected: (Uri) -> Unit) = start(onSelected)

        fun onPhotoPicked(onSelected: (Uri) -> Unit) = start(onSelected)

        fun pickImage(onSelected: (Uri) -> Unit) = start(onSelected)

        private fun receiver(onSelected: (Uri) -> Unit) =
            object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    resultData?.getParcelableArrayList<Uri>(ImagePickerActivity.EXTRA_URIS)
                        ?.forEach { onSelected(process(it)) }
                }
            }

        /**
         * Writes the cropped or compressed copy to the cache; the original stays as it is.
         */
        private fun process(uri: Uri): Uri {
            if (!cropSquare && !compress) return uri
            var bitmap = context.contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it) } ?: return uri
            if (cropSquare) {
                val side = minOf(bitmap.width, bitmap.height)
                bitmap = Bitmap.createBitmap(
                    bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side
                )
            }
            val file = File(context.cacheDir, "image_picker_${System.currentTimeMillis()}.jpg")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, if (compress) 80 else 100, it)
            }
            return Uri.fromFile(file)
        }
    }
}
