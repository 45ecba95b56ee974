/*
 * Shows a dialog offering the camera or the gallery as the image source. Each button runs the host
 * MainActivity's showMainInterstitial and starts ImagePicker inside the block it is given. The
 * picked Uri goes through sendResult to the parent fragment, and then the dialog closes.
 */
package com.zendario.imageeditor.bb.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.FragmentAddImageDialogBinding
import com.zendario.imageeditor.bb.ui.MainActivity
import helpers.ViewClicks
import org.greenrobot.imagepicker.builder.ImagePicker
import listeners.ImageSelectListener

class AddImageDialogFragment : DialogFragment() {
    private var _binding: FragmentAddImageDialogBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; any access outside that window
     * throws because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAddImageDialogBinding.inflate(inflater, container, false)
        binding.apply {

            ivClose.setOnClickListener {
                dismiss()
            }

            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException on click.
            ViewClicks.bindClick(binding.btnCamera) {
                (activity as MainActivity).showMainInterstitial {
                    // pick an image from the camera
                    ImagePicker.with(requireContext()).start {
                        sendResult(it)
                    }
                }
            }

            ViewClicks.bindClick(binding.btnGallery) {
                (activity as MainActivity).showMainInterstitial {
                    // pick an image from the gallery, without the camera option
                    ImagePicker.with(requireContext())
                        .galleryOnly()
                        .multipleSelection(false)
                        .start {
                            sendResult(it)
                        }
                }
            }
        }

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    private fun sendResult(uri: Uri) {
        // Only a parent fragment that implements ImageSelectListener receives the Uri, so the
        // dialog has to be shown through that fragment's childFragmentManager. Otherwise the pick
        // is dropped and the dialog still dismisses.
        val callback = parentFragment as? ImageSelectListener
        callback?.onSelected(uri)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
