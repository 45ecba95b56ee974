/*
 * Shows a full-screen onboarding dialog whose layout is data-bound to an OnBoardingViewModel. Four
 * observed flags each set the selected state of one image, and a flag that turns true replaces the
 * prompt text. A skip event tells the parent fragment that onboarding is finished and then closes
 * the dialog. The binding exists only from onCreateView to onDestroyView, and observers attach in
 * onViewCreated to the view lifecycle.
 */
package com.zendario.imageeditor.bb.ui.dialog.onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.databinding.FragmentOnboardingBinding

class OnBoardingFragment : DialogFragment() {
    /**
     * Non-null only while the view exists; the binding getter throws outside that window.
     */
    private var _binding: FragmentOnboardingBinding? = null
    private val binding: FragmentOnboardingBinding
        get() = _binding!!

    private val viewModel: OnBoardingViewModel = OnBoardingViewModel()

    private fun observeChanges() {
        viewModel.birdEnabled.observe(viewLifecycleOwner) {
            binding.ivOnBoardingFrBird.isSelected = it
            // If several flags are true, the prompt shows the text from whichever observer fired
            // last.
            if (it) {
                binding.tvOnBoardingPrompt.text = getString(R.string.onboarding_dialog_2_bird)
            }
        }
        viewModel.bridgeEnabled.observe(viewLifecycleOwner) {
            binding.ivOnBoardingFrBridge.isSelected = it
            if (it) {
                binding.tvOnBoardingPrompt.text = getString(R.string.onboarding_dialog_2_bridge)
            }
        }
        viewModel.oceanEnabled.observe(viewLifecycleOwner) {
            binding.ivOnBoardingFrOcean.isSelected = it
            if (it) {
                binding.tvOnBoardingPrompt.text = getString(R.string.onboarding_dialog_2_ocean)
            }
        }
        viewModel.hatEnabled.observe(viewLifecycleOwner) {
            binding.ivOnBoardingFrHat.isSelected = it
            if (it) {
                binding.tvOnBoardingPrompt.text = getString(R.string.onboarding_dialog_2_hat)
            }
        }

        // The parent is notified only if it implements OnBoardingFinishListener; the dialog is
        // dismissed either way.
        viewModel.skipClicked.observe(viewLifecycleOwner) {
            (parentFragment as? OnBoardingFinishListener)?.onBoardingFinish()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        // Lets binding expressions in the layout observe the view model's LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window is null when there is no dialog, so the sizing is skipped.
        val window = dialog?.window ?: return
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        // Stretches the dialog window to fill the screen in both directions.
        window.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeChanges()
    }

    interface OnBoardingFinishListener {
        fun onBoardingFinish()
    }
}
