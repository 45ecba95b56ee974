/*
 * Shows the host CosplayActivity's photos in a pager, opening at the "position" argument, and lets
 * the user take the current photo as a template. Continue stores that photo's URL under
 * "selectedTemplateUrl". Until OK has once been tapped in the guidance dialog, that dialog appears
 * first; after that, Continue goes straight to a camera-or-gallery dialog. The camera path
 * requests the camera permission and opens the camera screen. The gallery path requests media
 * permissions, shows an interstitial, runs the image picker, copies the pick into the cache
 * directory and navigates to processing.
 */
package org.greenrobot.cosplay

import adapter.PhotoPagerAdapter
import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.PhotoDetailFragmentBinding
import decoration.MarginItemDecoration
import java.io.File
import java.io.FileOutputStream
import navigation.navigateSafe
import ads.PermissionHelper
import org.greenrobot.imagepicker.builder.ImagePicker
import org.greenrobot.cosplay.R.dimen as DimenRes
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.layout as LayoutRes
import org.greenrobot.cosplay.R.string as StringRes

class PhotoDetailFragment : Fragment() {

    private var _binding: PhotoDetailFragmentBinding? = null
    /**
     * Created on first use; it stays null if the fragment has no activity at that moment, so every
     * use goes through safe calls.
     */
    private val preferences by lazy {
        activity?.getSharedPreferences(getString(StringRes.mn_cos_module_name), Context.MODE_PRIVATE)
    }
    private var photoUri: Uri? = null

    private var position = 0

    companion object

    /**
     * Only valid between onCreateView and onDestroyView, which clears _binding; access outside
     * that window throws.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, so the pager then opens on the first
            // photo.
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhotoDetailFragmentBinding.inflate(inflater, container, false)
        setupPager()
        // Jumps to the chosen page without scroll animation; setupPager must have set the adapter
        // first.
        binding.pager.setCurrentItem(position, false)
        binding.continueText.setOnClickListener {
            // Guards the list lookup below; an out-of-range page makes the click do nothing.
            if (binding.pager.currentItem < (activity as CosplayActivity).photos.size) {
                val url =
                    (activity as CosplayActivity).photos[binding.pager.currentItem].photo_url
                preferences?.edit()?.putString("selectedTemplateUrl", url)?.apply()

                showPhotoDialogOrCorrectCheck()
            }
        }
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.title.setText(CosplayModule.requireInstance().moduleNameRes)
        return binding.root
    }


    private fun processPickedUri(uri: Uri) {
        photoUri = uri
        try {
            val inputStream = activity?.contentResolver?.openInputStream(photoUri!!)
            if (inputStream == null) {
                Log.e("GalleryPickRequest", "Can not open input stream")
                return
            }
            // copy the picked image into the cache dir
            val file = File(activity?.cacheDir, "cosplayFile.jpg")
            // use closes both streams also when the copy fails.
            inputStream.use { FileOutputStream(file).use { outputStream -> inputStream.copyTo(outputStream) } }

            // Marks the image as coming from the gallery; PhotoTakenFragment sets the same flag to
            // true for camera shots.
            CosplayModule.isFromCamera = false
            findNavController().navigateSafe(
                IdRes.photoDetailFragment,
                IdRes.action_photoDetailFragment_to_processingFragment
            )
        } catch (e: Exception) {
            // Any failure while opening, copying or navigating lands here; the toast is skipped
            // when the fragment has no context.
            Log.e("GalleryPickRequest", "File not found (failed to validate uri or ENOENT)")
            context?.let {
                Toast.makeText(
                    it,
                    getString(StringRes.mn_cos_err_image_file_not_found), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showChoosePhotoDialog() {
        context?.let { safeContext ->
            val dialog = AlertDialog.Builder(safeContext)
                .setView(LayoutRes.mn_cos_dialog_choose_photo)
                .show()

            // Drops the dimmed backdrop, stretches the dialog to full width and clears its window
            // background so only the inflated layout shows.
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.findViewById<View>(IdRes.cameraIV)?.setOnClickListener {
                dialog.dismiss()
                openCameraWithPermission()
            }

            dialog.findViewById<View>(IdRes.galleryIV)?.setOnClickListener {
                // The picker only starts inside the permission callback and then the interstitial
                // callback, while the dialog is dismissed right away without waiting for either.
                PermissionHelper.requestMediaPermissions {
                    (activity as CosplayActivity).showInterstitial {
                        ImagePicker.with(safeContext)
                            .galleryOnly()
                            .multipleSelection(false)
                            .start { uri ->
                                processPickedUri(uri)
                            }
                    }
                }
                if (dialog.isShowing) dialog.dismiss()
            }

            dialog.findViewById<View>(IdRes.closeIV)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private fun showPhotoDialogOrCorrectCheck() {
        // A missing value reads as "no", and a null preferences also compares unequal to "yes", so
        // the guidance dialog keeps appearing until OK has been tapped.
        when (preferences?.getString("isCorrectPhotoDialogShown", "no")
            .equals("yes", ignoreCase = false)) {
            true -> showChoosePhotoDialog()
            else -> showCorrectPhotoDialog()
        }
    }

    private fun showCorrectPhotoDialog() {
        context?.let { context ->
            val dialog = AlertDialog.Builder(context)
                .setView(LayoutRes.mn_cos_dialog_correct_photo)
                .show()

            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.findViewById<View>(IdRes.tv_ok)?.setOnClickListener {
                // Only OK records the flag; closing with the X leaves it unset, so the guidance
                // dialog returns on the next continue.
                preferences?.edit()?.putString("isCorrectPhotoDialogShown", "yes")?.apply()
                dialog.dismiss()
                showChoosePhotoDialog()
            }
            dialog.findViewById<View>(IdRes.iv_close)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }



    private fun setupPager() {
        val activityImp = activity as CosplayActivity
        binding.pager.adapter = PhotoPagerAdapter(this, activityImp.photos.map {
            it.photo_url
        })

        // margin is a dimension resource id, not a size: it is resolved here for the offset and
        // handed as an id to MarginItemDecoration.
        val margin = DimenRes.mn_cos_pager_current_item_horizontal_margin
        val offset = resources.getDimension(DimenRes.mn_cos_pager_next_item_visible)
        val offsetPx = offset + resources.getDimension(margin)
        // Keeps one page on each side laid out so the edges of adjacent pages are drawn.
        binding.pager.offscreenPageLimit = 1

        // shift neighbouring pages towards the current one and pad them horizontally
        binding.pager.setPageTransformer { page, delta ->
            page.translationX = -offsetPx * delta

            // delta is the page's position relative to the centre (0 current, -1 left, 1 right). A
            // page more than twice as tall as wide gets width 0; otherwise width is page width
            // minus half the height. For example, a 1000x800 page gives 600, delta 0 gives extra
            // 300 and padding 300 on each side, delta -1 puts all 600 on the left and delta 1 all
            // on the right.
            val width = if (page.height > page.width * 2) 0 else page.width - (page.height.toFloat() / 2).toInt()
            val extra = ((1 + delta) / 2.0f * width).toInt()

            page.setPadding(width - extra, 0, extra, 0)
        }

        val itemDecoration = MarginItemDecoration(requireContext(), margin)
        binding.pager.addItemDecoration(itemDecoration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    private fun openCameraWithPermission() {
        PermissionHelper.requestPermission(Manifest.permission.CAMERA) {
            findNavController().navigate(IdRes.action_photoDetailFragment_to_cameraFragment)
        }
    }
}
