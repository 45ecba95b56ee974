/*
 * Shows an image read from a fixed cache file and lets the user save it to storage or share it to
 * a given app or any app. Saving and sharing both decode that file to an ARGB_8888 bitmap and pass
 * it to ImageSaver, together with a single-thread executor that lives from onCreate to onDestroy.
 * Every exit path (system back, the back image, the home image) goes through handleExit. If the
 * image was saved, handleExit pops the back stack at once; otherwise it first shows a bottom
 * dialog. The returnToHome flag chooses whether the pop stops at the home or the photo detail
 * destination.
 */
package org.greenrobot.cosplay

import common.StorageHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.CosplayViewModel
import app.binding.PreviewBinding
import app.premium.PremiumDialogFragment
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.layout as LayoutRes
import org.greenrobot.cosplay.R.string as StringRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.ImageSaver
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PreviewFragment : Fragment() {

    lateinit var binding: PreviewBinding
    private val viewModel: CosplayViewModel by activityViewModels()
    private lateinit var executor: ExecutorService
    private lateinit var handler: Handler

    /**
     * Set true only on the home-image path and reset when the exit dialog is dismissed;
     * navigateAfterSave reads it to choose the destination.
     */
    private var returnToHome = false
    /**
     * Set only after a bitmap was decoded and handed to ImageSaver, and never reset, so later
     * exits skip the not-saved dialog.
     */
    private var saved = false

    /**
     * Lazy, so the activity is read on first use; the same file is displayed, saved and shared.
     */
    private val cacheFile: File by lazy {
        val fileName = "00001.jpg"
        File(activity?.cacheDir, fileName)
    }

    private fun onWatchClicked() {
        saveBitmap()
    }

    private fun onPremiumGranted() {
        saveBitmap()
    }

    /**
     * Decode failures are printed and swallowed; if nothing decodes, no save is attempted and
     * saved stays false.
     */
    private fun saveBitmap() {
        var bm: Bitmap? = null
        try {
            val fileInputStrem: FileInputStream = FileInputStream(File(cacheFile.absolutePath))
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bm = fileInputStrem.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (bm != null) {
            val context = context
            // The target is the storage directory joined with the module name, e.g. "/dir" + "/" +
            // "Name" gives "/dir/Name".
            val fileName = StorageHelper.saveDirectory(context) + File.separator + getString(StringRes.mn_cos_module_name)
            ImageSaver.saveBitmap(bm, context, fileName, executor)
            saved = true
        }
    }

    /**
     * A null packageName comes from the share-other button; nothing happens when there is no
     * context or decoding fails.
     */
    private fun shareTo(packageName: String?, file: File) {
        val context = context
        if (context != null) {
            var bm: Bitmap? = null
            try {
                val fileInputStrem: FileInputStream =
                    FileInputStream(File(file.absolutePath))
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                bm = fileInputStrem.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (bm != null) {
                ImageSaver.shareBitmap(bm, context, packageName, executor)
            }
        }
    }

    /**
     * Premium users save directly; others see the premium dialog only when the module has an
     * intent, and otherwise also save directly.
     */
    private fun requestDownload() {
        if (viewModel.isPremium()) {
            saveBitmap()
        } else {
            val module = CosplayModule.requireInstance()
            if (module.intent != null) {
                // Both dialog callbacks end in saveBitmap, so either choice saves the image.
                PremiumDialogFragment.newInstance(this::onWatchClicked, this::onPremiumGranted)
                    .show(childFragmentManager, "show_reward_ad_info")
            } else {
                saveBitmap()
            }
        }
    }

    private fun showExitDialog() {
        val context = context
        if (context != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(context)
                .setView(LayoutRes.mn_cos_dialog_work_not_saved)
                .show()
            val params = alertDialog.window?.attributes
            params?.gravity = Gravity.BOTTOM
            // Clears only FLAG_DIM_BEHIND, as the other dialogs do.
            params?.flags = params?.flags?.and(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            )!!
            alertDialog.window?.setAttributes(params)
            alertDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Discard leaves without saving; navigateAfterSave reads returnToHome before dismiss
            // triggers the listener that clears it.
            alertDialog.findViewById<View>(IdRes.discardTV)?.setOnClickListener { view ->
                navigateAfterSave()
                alertDialog.dismiss()
            }
            alertDialog.findViewById<View>(IdRes.downloadTV)?.setOnClickListener { view ->
                saveBitmap()
                navigateAfterSave()
                alertDialog.dismiss()
            }
            alertDialog.findViewById<View>(IdRes.closeIV)?.setOnClickListener {
                alertDialog.dismiss()
            }
            // Resets the home request so a later back press returns to photo detail instead.
            alertDialog.setOnDismissListener {
                returnToHome = false
            }
        }
    }

    private fun handleExit() {
        if (saved) {
            navigateAfterSave()
        } else {
            showExitDialog()
        }
    }

    /**
     * The photo-detail pop is posted to the view's queue; if the view is already gone, nothing is
     * posted.
     */
    private fun navigateAfterSave() {
        if (returnToHome) {
            navigateHome()
        } else {
            view?.post({ navigateToPhotoDetail() })
        }
    }

    private fun navigateToPhotoDetail() {
        // With inclusive false, everything above photoDetailFragment is popped and that
        // destination stays on top.
        findNavController().popBackStack(IdRes.photoDetailFragment, false)
    }

    private fun navigateHome() {
        findNavController().popBackStack(IdRes.homeFragment, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each fragment instance gets its own worker, shared by every save and share it starts.
        executor = Executors.newSingleThreadExecutor()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tasks already queued still run; the worker thread ends after them.
        executor.shutdown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreviewBinding.inflate(inflater, container, false)
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleExit()
            }
        }
        binding.title.setText(CosplayModule.requireInstance().moduleNameRes)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any previous image before Glide loads the file.
        binding.resultImage.setImageResource(0)
        val context = context
        if (context != null) {
            // Disk and memory caching are off, so the file is read again each time even though its
            // name never changes.
            Glide.with(context)
                .load(cacheFile.absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.resultImage)
        }
        binding.backImage.setOnClickListener {
            handleExit()
        }
        binding.saveButton.setOnClickListener {
            requestDownload()
        }
        binding.shareWhatsappButton.setOnClickListener { view -> shareTo("com.whatsapp", cacheFile) }
        binding.shareInstagramButton.setOnClickListener { view -> shareTo("com.instagram.android", cacheFile) }
        binding.shareFaceButton.setOnClickListener { view -> shareTo("com.facebook.katana", cacheFile) }
        binding.shareOtherButton.setOnClickListener { view -> shareTo(null, cacheFile) }
        // The host must be a CosplayActivity; the exit starts only from showInterstitial's
        // callback, with returnToHome set first so the exit pops to home.
        binding.homeImage.setOnClickListener {
            (activity as CosplayActivity).showInterstitial {
                returnToHome = true
                handleExit()
            }
        }

    }
}
