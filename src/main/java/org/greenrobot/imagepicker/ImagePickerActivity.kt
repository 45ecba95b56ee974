/*
 * Reads the image ids MediaStore returns, newest first, into images and shows them in a
 * three-column grid, with the camera tile in front when it is enabled. A tap either finishes at
 * once with one Uri or toggles the image in selected, which the done button sends. The camera tile
 * inserts a MediaStore entry for the camera to fill. Results leave only through finishWith, which
 * sends the Uris to the receiver from the intent and closes the screen. The list is reloaded on
 * every resume and when the access sheet closes.
 */
package org.greenrobot.imagepicker

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ActivityImagePickerBinding
import app.bindings.ItemGalleryCameraBinding
import app.bindings.ItemGalleryMediaBinding
import app.permissions.MediaPermissionChecks
import app.ui.picker.MediaPickerSheet
import com.bumptech.glide.Glide
import com.zendario.imageeditor.bb.R
import org.greenrobot.imagepicker.builder.ImagePicker
import org.greenrobot.imagepicker.builder.type.MediaType
import org.greenrobot.imagepicker.builder.type.SelectType
import org.greenrobot.imagepicker.zoom.ImageZoomActivity

/**
 * The picker screen: the device's images from MediaStore, newest first, after an optional camera
 * tile. A tap picks an image (or marks it, with multiple selection); a long press opens it zoomed.
 * The chosen Uris go back through the ResultReceiver the builder put in the intent.
 */
class ImagePickerActivity : AppCompatActivity(), MediaPickerSheet.DismissListener {

    private lateinit var binding: ActivityImagePickerBinding
    private val mediaType = MediaType.IMAGE
    private lateinit var selectType: SelectType
    private var showCameraTile = true
    /**
     * The Uris shown in the grid. Each loadMedia rebuilds this list, and the adapter reads it
     * directly.
     */
    private val images = mutableListOf<Uri>()
    /**
     * The Uris marked in multiple selection, in the order they were marked. The done button sends
     * them as they stand.
     */
    private val selected = mutableListOf<Uri>()
    /**
     * The MediaStore entry the camera writes into. It is kept across the launch so the result
     * callback knows which entry to keep or delete.
     */
    private var cameraUri: Uri? = null

    /**
     * Registered as a field so that it exists before the activity starts, as the activity result
     * API requires.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri ?: return@registerForActivityResult
        // A cancelled or failed capture leaves an empty entry, so that entry is deleted. A saved
        // photo ends the picker with just that one Uri, even in multiple selection.
        if (saved) finishWith(listOf(uri)) else contentResolver.delete(uri, null, null)
    }

    companion object {
        const val EXTRA_URIS = "EXTRA_URIS"
        private const val EXTRA_RECEIVER = "EXTRA_RECEIVER"

        fun createIntent(context: Context, builder: ImagePicker.Builder, receiver: ResultReceiver): Intent {
            return Intent(context, ImagePickerActivity::class.java)
                .putExtra(EXTRA_RECEIVER, receiver)
                .putExtra("EXTRA_SELECT_TYPE", builder.selectType as android.os.Parcelable)
                .putExtra("EXTRA_SHOW_CAMERA_TILE", builder.showCameraTile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to single selection with the camera tile shown.
        selectType = intent.getParcelableExtra("EXTRA_SELECT_TYPE") ?: SelectType.SINGLE
        showCameraTile = intent.getBooleanExtra("EXTRA_SHOW_CAMERA_TILE", true)

        binding = DataBindingUtil.setContentView(this, R.layout.mn_ip_activity_image_picker)
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutPartialAccessManage.tvPartialAccessNotice.text =
            getString(R.string.mn_ip_partial_access_notice_fmt, getString(mediaType.resId))
        binding.layoutPartialAccessManage.tvManage.setOnClickListener {
            MediaPickerSheet.show(this, mediaType)
        }
        binding.layoutContent.layoutDoneButton.tvDone.setOnClickListener { finishWith(selected) }
        binding.layoutContent.rvMedia.layoutManager = GridLayoutManager(this, 3)
        binding.layoutContent.rvMedia.adapter = MediaAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return: the user may have granted or selected more photos meanwhile.
        loadMedia()
    }

    /** The partial access sheet closed after full access was granted. */
    override fun onDismiss() {
        loadMedia()
    }

    /**
     * Shows the partial-access bar only while access is partial, then queries MediaStore again and
     * redraws the whole grid.
     */
    private fun loadMedia() {
        binding.layoutPartialAccessManage.root.visibility =
            if (MediaPermissionChecks.hasPartialAccess(mediaType)) View.VISIBLE else View.GONE
        images.clear()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(
            collection, arrayOf(MediaStore.Images.Media._ID), null, null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Only _ID is requested, so column 0 is the id, and appending it to the collection
                // Uri gives the image's content Uri. A null cursor leaves the list empty and the
                // empty notice shown.
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)))
            }
        }
        binding.layoutContent.tvEmpty.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
        binding.layoutContent.rvMedia.adapter?.notifyDataSetChanged()
    }

    private fun onImageClicked(uri: Uri) {
        if (selectType == SelectType.SINGLE) {
            finishWith(listOf(uri))
            return
        }
        // remove returns false when the Uri was not marked, so one call either unmarks or marks
        // it; tapping an image twice leaves it unmarked.
        if (!selected.remove(uri)) selected.add(uri)
        binding.layoutContent.layoutDoneButton.root.visibility =
            if (selected.isEmpty()) View.GONE else View.VISIBLE
        // The whole grid is rebound so that every tile's check mark matches selected.
        binding.layoutContent.rvMedia.adapter?.notifyDataSetChanged()
    }

    /**
     * Inserts a new entry named IMG_ plus the current milliseconds with .jpg, for the camera app
     * to write into. If insert returns null, no camera starts.
     */
    private fun openCamera() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        cameraUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        cameraUri?.let { takePicture.launch(it) }
    }

    private fun finishWith(uris: List<Uri>) {
        // The Uris are copied into an ArrayList under EXTRA_URIS, the key the builder's receiver
        // reads. Without a receiver in the intent, the screen just closes.
        intent.getParcelableExtra<ResultReceiver>(EXTRA_RECEIVER)
            ?.send(RESULT_OK, bundleOf(EXTRA_URIS to ArrayList(uris)))
        finish()
    }

    private class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class MediaAdapter : RecyclerView.Adapter<Holder>() {
        /**
         * 1 when the camera tile is shown, else 0; every image position is shifted by it.
         */
        private val offset get() = if (showCameraTile) 1 else 0

        override fun getItemCount() = images.size + offset

        /**
         * Type 0 is the camera tile at position 0 and type 1 an image. With no tile, every
         * position is an image.
         */
        override fun getItemViewType(position: Int) = if (position < offset) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = layoutInflater
            return Holder(
                if (viewType == 0) ItemGalleryCameraBinding.inflate(inflater, parent, false)
                else ItemGalleryMediaBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = holder.binding
            if (item is ItemGalleryCameraBinding) {
                item.root.setOnClickListener { openCamera() }
                return
            }
            item as ItemGalleryMediaBinding
            // With the tile shown and five images, there are six items, and position 3 shows
            // images[2].
            val uri = images[position - offset]
            Glide.with(item.ivImage).load(uri).into(item.ivImage)
            item.ivSelected.visibility = if (uri in selected) View.VISIBLE else View.GONE
            item.root.setOnClickListener { onImageClicked(uri) }
            // Returning true consumes the long press, so the tap listener does not also pick the
            // image.
            item.root.setOnLongClickListener {
                startActivity(ImageZoomActivity.createIntent(this@ImagePickerActivity, uri))
                true
            }
        }
    }
}
