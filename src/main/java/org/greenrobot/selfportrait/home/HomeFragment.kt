/*
 * Home screen of the flow. A tap on addImage shows the activity's interstitial, then opens an
 * image picker. The picked Uri is passed as the "image_uri" argument on the action to the effect
 * destination. Each step starts from the previous step's callback, so the order is fixed.
 */
package org.greenrobot.selfportrait.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.AdHelper
import org.greenrobot.selfportrait.R
import org.greenrobot.selfportrait.databinding.SpFragmentHomeBinding as FragmentHomeBinding
import org.greenrobot.imagepicker.builder.ImagePicker
import org.greenrobot.selfportrait.SelfPortraitActivity

class HomeFragment : Fragment() {

    lateinit var binding: FragmentHomeBinding

    private fun openEffectScreen(uri: Uri) {
        // The picker result can arrive after the fragment stopped being active. Navigation is then
        // skipped and the picked image is dropped.
        if (AdHelper.isFragmentInactive(this)) {
            return
        }
        findNavController().navigate(R.id.action_homeFragment_to_effectFragment, bundleOf("image_uri" to uri))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addImage.setOnClickListener {
            (activity as SelfPortraitActivity).showInterstitial {
                // The fragment may be detached by the time the ad finishes. A null context then
                // skips the picker.
                context?.let { ctx ->
                    ImagePicker.with(ctx)
                        .withDefaults()
                        .pickImage { uri -> openEffectScreen(uri) }
                }
            }
        }
    }

}
