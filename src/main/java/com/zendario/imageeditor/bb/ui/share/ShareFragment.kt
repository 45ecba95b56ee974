/*
 * Shows the processed result image stored at ImageFiles.resultFile and offers saving it to the
 * gallery, sharing it to fixed target apps or a generic chooser, and reopening it for editing.
 * ProcessParams are read from the arguments under "process_params". If they are missing or the
 * result file does not exist, the screen keeps its default layout and no button gets a handler.
 * The click handlers live in the companion object and receive the fragment and file explicitly.
 * Saving writes on the IO dispatcher inside the view lifecycle scope, while editing navigates only
 * after an interstitial callback.
 */
package com.zendario.imageeditor.bb.ui.share

import processing.ProcessType
import ads.GalleryUtils
import ads.PermissionHelper
import ads.VideoShareHelper
import ads.AdHelper
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.ShareFragmentBinding
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.model.ProcessParams
import com.zendario.imageeditor.bb.ui.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import helpers.NavigationHelper
import helpers.ViewClicks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import storage.ImageFiles
import java.io.File

class ShareFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws IllegalStateException from checkNotNull.
     */
    private var _binding: ShareFragmentBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ShareFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself may still exist on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val resultFile = ImageFiles.resultFile(context)
        // API 33 and later use the typed getParcelable; older versions use the untyped call with a
        // safe cast, so a value of another type becomes null instead of throwing.
        val params: ProcessParams? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("process_params", ProcessParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>("process_params") as? ProcessParams
        }

        // Returning here leaves every button without a click handler and the image view empty.
        if (params == null || !resultFile.exists()) return

        // Only the two generate types show the prompt; INVISIBLE rather than GONE keeps the text's
        // space so the rest of the layout does not shift.
        val isGenerate = params.processType == ProcessType.GENERATE ||
                params.processType == ProcessType.GENERATE_READY_PROMPT
        if (isGenerate) {
            binding.typedPromptText.visibility = View.VISIBLE
            binding.typedPromptText.text = params.prompt
        } else {
            binding.typedPromptText.visibility = View.INVISIBLE
        }

        // Disk and memory caches are both skipped because the result always lives at the same path
        // while its content can change, so a cached image could show an older result.
        Glide.with(this).load(resultFile).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.resultImage)

        ViewClicks.bindClick(binding.saveButton){ onSaveClick(this, resultFile, it) }
        ViewClicks.bindClick(binding.facebookShareButton){ onShareFacebookClick(this, resultFile, it ) }
        ViewClicks.bindClick(binding.instagramShareButton) {onShareInstagramClick(this, resultFile, it) }
        ViewClicks.bindClick(binding.whatsappShareButton) { onShareWhatsappClick(this, resultFile, it) }
        ViewClicks.bindClick(binding.moreShareButton){ onShareMoreClick(this, resultFile, it)  }
        ViewClicks.bindClick(binding.editButton){onEditClick(this, resultFile, it)}
    }

    private fun saveToGallery(context: Context, resultFile: File) {
        // Tied to the view lifecycle so the work is cancelled when the view is destroyed; the
        // toast runs back on the main thread after the IO write returns.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                GalleryUtils.saveFileToGallery(context, resultFile)
            }
            Toast.makeText(context, R.string.image_saved_to_gallery, Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        /**
         * The save starts only inside the permission callback, and context is null-checked because
         * the fragment may be detached by the time that callback runs.
         */
        private fun onSaveClick(fragment: ShareFragment, resultFile: File, view: View) {
            PermissionHelper.requestStoragePermission {
                fragment.context?.let { fragment.saveToGallery(it, resultFile) }
            }
        }

        /**
         * This handler and the next two differ only in the target package name passed to
         * shareToPackage.
         */
        private fun onShareFacebookClick(fragment: ShareFragment, resultFile: File, view: View) {
            VideoShareHelper.shareToPackage(
                fragment.requireContext(),
                resultFile,
                "com.facebook.katana"
            )
        }

        private fun onShareInstagramClick(fragment: ShareFragment, resultFile: File, view: View) {
            VideoShareHelper.shareToPackage(
                fragment.requireContext(),
                resultFile,
                "com.instagram.android"
            )
        }

        private fun onShareWhatsappClick(fragment: ShareFragment, resultFile: File, view: View) {
            VideoShareHelper.shareToPackage(
                fragment.requireContext(),
                resultFile,
                "com.whatsapp"
            )
        }

        private fun onShareMoreClick(fragment: ShareFragment, resultFile: File, view: View) {
            VideoShareHelper.shareGeneric(fragment.requireContext(), resultFile)
        }

        private fun onEditClick(fragment: ShareFragment, resultFile: File, view: View) {
            // The cast throws ClassCastException if the host activity is not MainActivity.
            val activity = fragment.activity as MainActivity
            activity.showMainInterstitial {
                // The edit request carries this result file's absolute path, so the edit screen
                // opens the same image shown here.
                val params = ProcessParams(
                    ProcessType.EDIT,
                    null,
                    resultFile.absolutePath
                )
                // The callback can arrive after the fragment has gone inactive, so navigation is
                // skipped in that case.
                if (AdHelper.isFragmentInactive(fragment)) return@showMainInterstitial
                val navController = fragment.findNavController()
                // The params go under the same "process_params" key this fragment reads its own
                // arguments from.
                NavigationHelper.navigate(
                    navController,
                    R.id.navShareFragment,
                    R.id.action_navShareFragment_to_navEditFragment,
                    bundleOf("process_params" to params)
                )
            }
        }
    }
}
