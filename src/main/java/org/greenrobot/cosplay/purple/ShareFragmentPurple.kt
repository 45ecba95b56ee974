/*
 * Shows the result image stored in a fixed cache file and lets the user save it to the gallery or
 * share it, with each action possibly gated behind a reward-ad dialog. onCreate builds a
 * single-thread executor before any view exists, so every button handler can pass it to
 * ImageSaver. setupViews loads the image and wires the buttons; observeViewModel reacts to events
 * from the activity-scoped CosplayViewModel. Save and share both decode the cache file into an
 * ARGB_8888 bitmap and hand it to ImageSaver. The saved flag decides whether a return-home event
 * leaves at once or first asks through the not-saved dialog.
 */
package org.greenrobot.cosplay.purple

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
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.binding.SharePurpleBinding
import app.binding.WorkNotSavedDialogBinding
import app.premium.PremiumDialogFragment
import navigation.navigateSafe
import image.ImageSaver
import org.greenrobot.cosplay.CosplayModule
import app.CosplayViewModel
import org.greenrobot.cosplay.R
import ads.AdHelper
import common.StorageHelper
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShareFragmentPurple : Fragment() {

    private val viewModel: CosplayViewModel by activityViewModels()
    private var _binding: SharePurpleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * The path is fixed on first access; if the activity is null then, the parent is null and the
     * File becomes the bare relative name.
     */
    private val cacheFile by lazy { File(activity?.cacheDir, "00001.jpg") }
    /**
     * Assigned in onCreate and shut down in onDestroy; a single-thread executor runs submitted
     * tasks one at a time in submission order.
     */
    private lateinit var executor: ExecutorService
    private var handler: Handler? = null
    /**
     * A plain field that is not written to the saved state, so a recreated fragment starts again
     * with false.
     */
    private var saved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tasks already queued still run; the worker thread ends after them.
        executor.shutdown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SharePurpleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers at onDestroyView, so callbacks
        // never run against a null binding.
        viewModel.doneEvent.observe(viewLifecycleOwner){
            navigateHomeNow()
        }
        viewModel.returnHomeEvent.observe(viewLifecycleOwner){
            // If the image was already saved, that event goes straight home; otherwise the
            // not-saved dialog offers discard, download or close.
            if (saved){
                navigateHomeNow()
            }
            else showResultDialog()
        }

    }

    private fun navigateHomeNow() {
        // When AdHelper.isFragmentInactive is true, nothing happens and the user stays here.
        if(AdHelper.isFragmentInactive(this)) return
        findNavController().navigateSafe(R.id.navShareFragmentPurple, R.id.action_navShareFragmentPurple_to_navHomeFragmentPurple)
    }

    private fun showResultDialog() {
        context?.let {
            val alertDialogPurpleBinding = WorkNotSavedDialogBinding.inflate(layoutInflater)
            val builder = AlertDialog.Builder(it)
            builder.setView(alertDialogPurpleBinding.root)
            // show() returns a dialog that is already visible, so the window attributes below are
            // changed after it appears.
            val dialog = builder.show()
            val layoutParams = dialog.window?.attributes
            layoutParams?.gravity = Gravity.CENTER
            // Clears only FLAG_DIM_BEHIND, as the other dialogs do. The !! throws if the dialog has
            // no window.
            layoutParams?.flags = layoutParams!!.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            dialog.window?.attributes = layoutParams

            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // The transparent window background lets the inflated layout's own background and
            // shape show.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alertDialogPurpleBinding.discardText.setOnClickListener {
                // The dialog is dismissed even when navigateHomeNow returns early.
                navigateHomeNow()
                dialog.dismiss()
            }
            alertDialogPurpleBinding.downloadText.setOnClickListener {
                // The dialog closes only once the gated action runs; if the reward dialog never
                // calls back, it stays open.
                withRewardAd {
                    saveToGallery()
                    dialog.dismiss()
                }
            }

            alertDialogPurpleBinding.closeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private fun setupViews() {
        // Clears any earlier image before the asynchronous load.
        binding.resultImage.setImageResource(0)
        context?.let {
            // Both caches are skipped because this path always names the current result; a cached
            // copy could show an older image.
            Glide.with(it).load(cacheFile.absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.resultImage)
        }

        binding.saveButton.setOnClickListener {
            // Logged before the ad gate, so the event counts taps even when the save never
            // happens.
            Firebase.analytics
                .logEvent("cosplay_save",null)
            withRewardAd {
                saveToGallery()
            }
        }
        binding.shareWhatsAppButton.setOnClickListener {
            withRewardAd {
                shareImage("com.whatsapp",cacheFile)
            }
        }
        binding.shareInstagramButton.setOnClickListener {
            withRewardAd {
                shareImage("com.instagram.android",cacheFile)
            }
        }
        binding.shareFacebookButton.setOnClickListener {
            withRewardAd {
                shareImage("com.facebook.katana",cacheFile)
            }
        }
        binding.shareMoreButton.setOnClickListener {
            withRewardAd {
                // A null package name is passed to ImageSaver.shareBitmap without a target app.
                shareImage(null,cacheFile)
            }
        }
    }


    private fun saveToGallery() {
        var loadedImage: Bitmap? = null
        try {
            val file = File(cacheFile.absolutePath)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // Any exception, such as a missing file, is printed and leaves loadedImage null;
            // decodeStream also returns null for data it cannot decode, so nothing is saved and
            // saved stays false.
            loadedImage = FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (loadedImage != null) {
            // The module name string becomes a subfolder: a save directory D gives D +
            // File.separator + that name.
            val path = StorageHelper.saveDirectory(context) + File.separator+ getString(R.string.mn_cos_module_name)
            ImageSaver.saveBitmap(loadedImage,context,path,executor)
            // This is set once the bitmap is handed to ImageSaver, not when writing finishes.
            // After that, a return-home event navigates home without the dialog.
            saved = true
        }
    }

    // Premium users, or no reward ad available: run at once; otherwise show the reward ad info dialog first.
    private fun withRewardAd(function: ()->Unit) {
        // Premium is checked before the ad info, so premium users never reach CosplayModule.
        if (viewModel.isPremium()){
            function()
            return
        }
        val adInfo = CosplayModule.requireInstance().intent
        if (adInfo == null){
            function()
            return
        }
        // Both callbacks run the same action, so whichever one the dialog invokes, the save or
        // share still happens.
        PremiumDialogFragment.newInstance(
            {function()},
            {function()}
        ).show(childFragmentManager, "show_reward_ad_info")
    }


    private fun shareImage(packageName:String?,file: File){
        // Logged before the context check, so it is recorded even when the fragment is detached.
        Firebase.analytics
            .logEvent("cosplay_share",null)
        val context = context?: return
            var loadedImage: Bitmap? = null
            try {
                // This local file shadows the parameter; decoding works as in saveToGallery, and a
                // failure silently skips sharing.
                val file = File(file.absolutePath)
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                loadedImage = FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (loadedImage != null) {
                ImageSaver.shareBitmap(loadedImage,context,packageName,executor)
            }

    }
}
