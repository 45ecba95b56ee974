/*
 * Shows a progress bar while TransitionViewModel loads a list of bitmaps, then lets the user scrub
 * through them with a seek bar whose position picks the displayed image. The images observer is
 * registered before loadImages is called; once the list arrives it sizes the seek bar and hides
 * the progress bar. Confirming shows the activity's interstitial and, in its callback, navigates
 * to the result screen with the seek bar position and the menu_item argument this fragment
 * received.
 */
package org.greenrobot.selfportrait.transition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.greenrobot.selfportrait.R
import org.greenrobot.selfportrait.databinding.SpFragmentTransitionBinding as FragmentTransitionBinding
import org.greenrobot.selfportrait.SelfPortraitActivity

class TransitionFragment : Fragment() {

    private lateinit var transitionViewModel: TransitionViewModel

    private var _binding: FragmentTransitionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =  FragmentTransitionBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        transitionViewModel = ViewModelProvider(this).get(
            TransitionViewModel::class.java
        )
        transitionViewModel.images.observe(viewLifecycleOwner) { bitmaps ->
            setProgressVisible(false)
            // Max is the last index, so every position maps to a bitmap; with 9 bitmaps max is 8
            // and the start position is 4, which fires onProgressChanged to show the middle image
            // when it differs from the current position.
            binding.seekBar.max = bitmaps.size - 1
            binding.seekBar.progress = bitmaps.size / 2
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Before the list has loaded, value is null and a null bitmap is set.
                binding.ivSlide.setImageBitmap(transitionViewModel.images.value?.get(progress))
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.btnNext.setOnClickListener(this::onConfirmClicked)
        // Without an attached context nothing is loaded and the progress bar is not shown here.
        context?.let {
            setProgressVisible(true)
            transitionViewModel.loadImages(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
    }

    private fun onConfirmClicked(view: View) {
        (activity as SelfPortraitActivity).showInterstitial {
            val navController = findNavController()
            navController.navigate(
                R.id.action_transitionFragment_to_resultFragment,
                bundleOf(
                    "selected_image_index" to binding.seekBar.progress,
                    "menu_item" to arguments?.getString("menu_item")
                )
            )
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
