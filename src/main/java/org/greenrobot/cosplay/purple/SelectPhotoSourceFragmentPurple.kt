/*
 * Lets the user choose a gallery image or the camera as the photo source for the processing flow.
 * A gallery pick runs through the media-permission callback, then the host activity's interstitial
 * callback, then the image picker, and finally copyUriToCacheFile. That method writes the image to
 * a fixed cache file, clears CosplayModule.isFromCamera and navigates to the process screen. The
 * camera button asks for CAMERA permission and navigates to the camera screen instead. Each
 * navigation first checks AdHelper.isFragmentInactive, because it runs inside a callback.
 */
package org.greenrobot.cosplay.purple

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.AdHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.binding.SelectPhotoSourcePurpleBinding
import java.io.File
import java.io.FileOutputStream
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.imagepicker.builder.ImagePicker
import navigation.navigateSafe
import org.greenrobot.cosplay.R
import ads.PermissionHelper

class SelectPhotoSourceFragmentPurple : Fragment() {
    private var _binding: SelectPhotoSourcePurpleBinding? = null

    // Copies the picked image into the cache file used by the processing screen.
    private fun Uri.copyUriToCacheFile() {
        try {
            val inputStream = activity?.contentResolver?.openInputStream(this) ?: run {
                Log.e("GalleryPickRequest", "Can not open input stream")
                return
            }
            // The name is fixed, so each pick overwrites the previous image.
            val outputFile = File(activity?.cacheDir, "cosplayFile.jpg")
            // use closes both streams also when the copy fails.
            inputStream.use { FileOutputStream(outputFile).use { outputStream -> inputStream.copyTo(outputStream) } }
	
            // This shared flag is cleared only after the copy succeeds, so a failed copy leaves it
            // unchanged.
            CosplayModule.isFromCamera = false
	
            if (AdHelper.isFragmentInactive(this@SelectPhotoSourceFragmentPurple)) return
	
            Firebase.analytics.logEvent("cosplay_continue_process", null)
            findNavController().navigateSafe(
                R.id.navSelectPhotoSourceFragmentPurple,
                R.id.action_navSelectPhotoSourceFragmentPurple_to_navProcessFragmentPurple
            )
        } catch (e: Exception) {
            Log.e(
                "GalleryPickRequest",
                "File not found (failed to validate uri or ENOENT)"
            )
            context?.let {
                Toast.makeText(
                    it,
                    getString(R.string.mn_cos_err_image_file_not_found),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private fun bindClickListeners() {
        binding.galleryButton.setOnClickListener {
            PermissionHelper.requestMediaPermissions {
                Firebase.analytics.logEvent("cosplay_gallery", null)
                activity?.let {
                    (it as CosplayActivityPurple).showInterstitial {
                        // The check runs inside the callback, so it reflects the fragment's state
                        // when the callback fires, not when the button was tapped.
                        if (AdHelper.isFragmentInactive(this)) return@showInterstitial
		
                        ImagePicker.with(requireContext())
                            .cropSquare()
                            .compress(false)
                            .start { pickedUri ->
                                pickedUri.copyUriToCacheFile()
                            }
                    }
                }
            }
        }
        binding.cameraButton.setOnClickListener {
            PermissionHelper.requestPermissionList(listOf(Manifest.permission.CAMERA)) {
                Firebase.analytics.logEvent("cosplay_camera", null)
                if (AdHelper.isFragmentInactive(this)) return@requestPermissionList
	
                findNavController().navigateSafe(
                    R.id.navSelectPhotoSourceFragmentPurple,
                    R.id.action_navSelectPhotoSourceFragmentPurple_to_navCameraFragmentPurple
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the container to the fragment manager.
        _binding = SelectPhotoSourcePurpleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field stops the fragment from keeping the destroyed views after
        // onDestroyView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, because each new binding has fresh buttons without
        // listeners.
        bindClickListeners()
    }
}
