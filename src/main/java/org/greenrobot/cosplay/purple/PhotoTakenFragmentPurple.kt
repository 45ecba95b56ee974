/*
 * Previews the photo whose Uri arrives under the "uri" argument and lets the user retake it or go
 * on. Retake pops back to the previous destination. Confirm logs an analytics event, shows the
 * host activity's interstitial, sets CosplayModule.isFromCamera, and then navigates to the process
 * screen. Back presses from the shared view model are passed on to the activity while the fragment
 * is not inactive.
 */
package org.greenrobot.cosplay.purple

import ads.AdHelper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import org.greenrobot.cosplay.CosplayModule
import app.CosplayViewModel
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import navigation.navigateSafe
import org.greenrobot.cosplay.R.id as IdRes
import app.binding.PhotoTakenPurpleFragmentBinding

class PhotoTakenFragmentPurple : Fragment() {

    private var _binding: PhotoTakenPurpleFragmentBinding? = null
    private var photoUri: Uri? = null

    private val viewModel: CosplayViewModel by activityViewModels()

    /**
     * Only valid between onCreateView and onDestroyView, because _binding is cleared when the view
     * is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            photoUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        "uri",
                        Uri::class.java
                    )
                } else {
                    it.getParcelable<Parcelable>("uri") as? Uri
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhotoTakenPurpleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no Uri the preview stays empty, but both buttons still work.
        photoUri?.let {
            binding.previewImage.setImageURI(it)
        }
        binding.retakeText.setOnClickListener {
            // Returns to whatever destination is below this one on the navigation back stack.
            findNavController().navigateUp()
        }

        binding.confirmText.setOnClickListener {
            // Logged on every confirm tap, before the interstitial decides whether navigation
            // happens.
            Firebase.analytics
                .logEvent("cosplay_continue_process", null)

            (activity as CosplayActivityPurple).showInterstitial {
                // Set before the skip check, so the photo is marked as from the camera even when
                // navigation is skipped.
                CosplayModule.isFromCamera = true

                if (!AdHelper.isFragmentInactive(this)) {
                    // navigateSafe is given this screen's destination id together with the action
                    // to the process screen.
                    findNavController().navigateSafe(
                        currentDestinationId = IdRes.navPhotoTakenFragmentPurple,
                        actionId = IdRes.action_navPhotoTakenFragmentPurple_to_navProcessFragmentPurple,
                    )
                }
            }
        }

        observeBackPress()
    }

    private fun observeBackPress() {
        viewModel.backPressEvent.observe(viewLifecycleOwner) {
            // Forward the back press only when AdHelper.isFragmentInactive returns false for this
            // fragment.
            if (!AdHelper.isFragmentInactive(this)) activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    companion object
}
