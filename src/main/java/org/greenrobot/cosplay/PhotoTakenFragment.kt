/*
 * Previews the photo whose Uri arrives in the "uri" argument. Retake returns to the previous
 * screen. Confirm shows an interstitial, and once its callback runs, marks the image as
 * camera-sourced and navigates to processing.
 */
package org.greenrobot.cosplay

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.PhotoTakenFragmentBinding
import org.greenrobot.cosplay.R.id as IdRes

class PhotoTakenFragment : Fragment() {

    private var _binding: PhotoTakenFragmentBinding? = null
    private var photoUri: Uri? = null

    companion object {

    }

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getParcelable gives null when the argument is absent, and then no preview image is
            // set.
            photoUri = it.getParcelable("uri")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhotoTakenFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoUri?.let {
            binding.previewImage.setImageURI(it)
        }
        binding.retakeText.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.confirmText.setOnClickListener {
            (activity as CosplayActivity).showInterstitial {
                // Set just before navigating so the flag is current when processing opens;
                // PhotoDetailFragment sets it false for gallery picks.
                CosplayModule.isFromCamera = true
                findNavController().navigate(IdRes.action_photoTakenFragment_to_processingFragment)
            }
        }
    }
}
