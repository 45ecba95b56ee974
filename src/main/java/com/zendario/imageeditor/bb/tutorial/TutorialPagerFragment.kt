/*
 * Displays one tutorial image whose drawable resource id arrives in the fragment arguments under
 * "image_drawable", as set by newInstance. The binding exists only between onCreateView and
 * onDestroyView, where it is cleared so the fragment does not hold the destroyed views.
 */
package com.zendario.imageeditor.bb.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.databinding.FragmentTutorialPagerBinding

class TutorialPagerFragment : Fragment() {

    private var _binding: FragmentTutorialPagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the parent attaches the returned root itself.
        _binding = FragmentTutorialPagerBinding.inflate(inflater, container, false)

        // Get the drawable resource from arguments
        val drawable = arguments?.getInt("image_drawable") ?: return _binding!!.root

        // Set the image
        binding.bottomIv.setImageResource(drawable)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(drawable: Int): TutorialPagerFragment {
            val fragment = TutorialPagerFragment()
            // The id goes into the arguments Bundle so it survives the system recreating the
            // fragment through its no-argument constructor.
            fragment.arguments = bundleOf("image_drawable" to drawable)
            return fragment
        }
    }
}
