/*
 * Crops one image to a square inside a full-screen dialog. newInstance stores the source Uri in
 * the arguments, and onCreate reads it back. onCreateView then embeds a UCrop fragment that writes
 * into a temporary file, and the crop button triggers the save. UCrop reports back through
 * loadingProgress and onCropFinish, which hands the output Uri to the parent fragment and
 * dismisses. The nested Callback lets one parent screen chain AddImageDialogFragment's pick into
 * this dialog, and then pass the crop on to its own handler.
 */
package com.zendario.imageeditor.bb.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendario.imageeditor.bb.R
import app.ui.binding.CropDialogBinding as FragmentCropDialogBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import files.TempFileCreator

class CropDialogFragment : DialogFragment(), UCropFragmentCallback {
    private var _binding: FragmentCropDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * This stays null when the dialog is created without newInstance arguments. In that case no
     * crop fragment is added and the crop button does nothing, so close is the only control that
     * works.
     */
    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageUri = it.getParcelable<Uri>(ARG_IMAGE_URI)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCropDialogBinding.inflate(inflater, container, false)

        binding.apply {
            closeButton.setOnClickListener {
                dismiss()
            }

            imageUri?.let { source ->
                val destination = TempFileCreator.create(requireContext())

                // Results are PNG, cropped at a fixed 1:1 ratio and capped at 512 px per side, so
                // a 1500×1500 selection comes back as at most 512×512.
                val options = UCrop.Options().apply {
                    setCompressionFormat(Bitmap.CompressFormat.PNG)
                    withAspectRatio(1f, 1f)
                    withMaxResultSize(512, 512)
                    setHideBottomControls(true)
                }

                val cropFragment = UCrop.of(source, Uri.fromFile(destination))
                    .withOptions(options)
                    .fragment

                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, cropFragment)
                    .commit()

                cropButton.setOnClickListener {
                    cropFragment.cropAndSaveImage()
                }
            }
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun loadingProgress(loading: Boolean) {
        // Progress reported after the view is gone is ignored, because the binding getter would
        // throw on a null _binding.
        if (_binding == null) {
            return
        }
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {

        // A null result is ignored. Otherwise the Uri counts only when the result code is
        // RESULT_OK and the Intent carries UCrop's output-Uri extra. Any other case shows an error
        // toast and keeps the dialog open for another try.
        if (result != null) {

            val resultCode = result.mResultCode
            val data: Intent? = result.mResultData
            val resultUri = if (resultCode == Activity.RESULT_OK && data != null) {
                data.getParcelableExtra<Uri?>(UCrop.EXTRA_OUTPUT_URI)
            } else {
                null
            }

            if (resultUri == null) {
                Toast.makeText(
                    requireContext(),
                    R.string.error_crop_failed,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // As with the picker dialog, only a parent fragment that implements
                // ImagesCroppedListener gets the cropped Uri; the dialog dismisses either way.
                val callback = parentFragment as? ImagesCroppedListener
                callback?.onImagesCropped(resultUri)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_IMAGE_URI = "image_uri"

        fun newInstance(imageUri: Uri): CropDialogFragment {
            val fragment = CropDialogFragment()
            fragment.arguments = bundleOf(
                ARG_IMAGE_URI to imageUri,
            )
            return fragment
        }
    }

    interface ImagesCroppedListener {
        fun onImagesCropped(uri: Uri?)
    }

    /**
     * A screen that picks a photo in the add-image dialog, crops it here, then uses the crop.
     */
    interface Callback : listeners.ImageSelectListener, ImagesCroppedListener {
        fun showCropDialog(uri: Uri)

        fun onImageUriSelected(uri: Uri)

        /**
         * A picked image is never used directly: it first goes to showCropDialog. Only a non-null
         * cropped Uri reaches onImageUriSelected, so a null crop result ends the flow silently.
         */
        override fun onSelected(uri: Uri) = showCropDialog(uri)

        override fun onImagesCropped(uri: Uri?) {
            uri?.let { onImageUriSelected(it) }
        }
    }
}
