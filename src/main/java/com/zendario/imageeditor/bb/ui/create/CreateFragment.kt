/*
 * Lets the user generate an image from a typed or ready-made prompt, or pick a photo to edit or to
 * make variations of. Each button press and each prompt-list click goes through runGated, which
 * hands the action to AdHelper.runIfAllowed. Picking a ready prompt fills the text field and
 * stores its index in the view model, and generateImage later compares the typed text with that
 * prompt to choose the process type. The mode field is set before the add-image dialog opens and
 * is read when onImageUriSelected gets the photo, which decides the process type and destination.
 */
package com.zendario.imageeditor.bb.ui.create

import processing.ProcessType
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.prompts.ui.ReadyPromptAdapter
import app.ui.binding.FragmentCreateBinding
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.api.model.GenPrompt
import com.zendario.imageeditor.bb.model.ProcessParams
import com.zendario.imageeditor.bb.ui.MainActivity
import analytics.Analytics
import com.zendario.imageeditor.bb.ui.dialog.AddImageDialogFragment
import com.zendario.imageeditor.bb.ui.dialog.CropDialogFragment
import helpers.NavigationHelper
import helpers.ViewClicks
import ads.AdHelper
import ads.InterstitialHelper
import tracking.AnalyticsConstants
import listeners.ViewClickBinder
import subscription.SubscriptionState

class CreateFragment : Fragment(), ViewClickBinder,
    CropDialogFragment.Callback {

    private var binding: FragmentCreateBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val requireBinding get() = binding!!
    private val viewModel: CreateViewModel by viewModels()

    /**
     * Set by the two photo buttons and read in onImageUriSelected; any value other than 1 takes
     * the edit path.
     */
    private var mode = 0 //0 - Edit, 1 - Variations

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; a later requireBinding call
        // would throw.
        binding = null
    }

    private fun setupListeners() {
        val views = requireBinding
        views.edPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Generate is enabled only while the prompt has non-whitespace text, so typing "
                // " disables it.
                views.btnGenerate.isEnabled = !s.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        ViewClicks.bindClick(requireBinding.btnGenerate) {
            runGated { generateImage() }
        }

        requireBinding.btnEditPhoto.setOnClickListener {
            runGated {
                Analytics.getTracker(AnalyticsConstants.SCREEN_NAME).logEvent("menu_edit_photo", null)
                mode = 0
                AddImageDialogFragment().show(childFragmentManager, "add_image_dialog")
            }
        }

        requireBinding.btnPhotoVariations.setOnClickListener {
            runGated {
                Analytics.getTracker(AnalyticsConstants.SCREEN_NAME).logEvent("menu_photo_variations", null)
                mode = 1
                AddImageDialogFragment().show(childFragmentManager, "add_image_dialog")
            }
        }
    }

    private fun observeViewModel() {
        viewModel.genPrompts.observe(viewLifecycleOwner) { result ->
            result.onSuccess { list ->
                val currentIndex = viewModel.selectPromptIndex
                // The adapter is rebuilt on each emission from the stored selectPromptIndex, so
                // the highlighted prompt comes back when the view is recreated while the view
                // model lives on.
                val adapter = ReadyPromptAdapter(currentIndex, list) { index , item ->
                    runGated {
                        (activity as? MainActivity)?.hideKeyboard()
                        requireBinding.edPrompt.setText(item.prompt)
                        // Puts the cursor after the inserted prompt so the user can keep typing at
                        // its end.
                        requireBinding.edPrompt.setSelection(item.prompt.length)
                        viewModel.selectPromptIndex = index
                    }
                }
                requireBinding.rvInspirations.adapter = adapter
                requireBinding.rvInspirations.setHasFixedSize(true)
            }
            result.onFailure { e ->
                Toast.makeText(
                    requireContext(),
                    R.string.msg_error_loading_prompts,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun generateImage() {
        (activity as? MainActivity)?.hideKeyboard()
        val params = requireBinding.edPrompt.text.toString().trim().let { text ->
            val item = (requireBinding.rvInspirations.adapter as? ReadyPromptAdapter)
                ?.data?.getOrNull(viewModel.selectPromptIndex)
            val genPrompt = item as? GenPrompt
            // The ready-prompt path needs an exact match of the trimmed texts. Editing one
            // character, or an index with no item (getOrNull returns null, for example for -1),
            // falls through to GENERATE. A null genPrompt yields null here, and a String never
            // equals null, so genPrompt is known non-null inside this branch.
            if (text == genPrompt?.prompt?.trim()) {
                ProcessParams(
                    ProcessType.GENERATE_READY_PROMPT,
                    text,
                    readyResultUrl = genPrompt.resultUrl
                )
            } else {
                ProcessParams(ProcessType.GENERATE, text)
            }
        }

        // Wrapping navigation in a Runnable lets both ad paths below share one navigation call
        // with the same params.
        val navigateTo = Runnable {
            NavigationHelper.navigateSafely(
                findNavController(),
                R.id.navCreateFragment,
                R.id.action_navCreateFragment_to_navProcessFragment,
                bundleOf(PARAM_PROCESS_PARAMS to params)
            )
        }

        // Plain generation goes through InterstitialHelper with true as the third argument. The
        // ready-prompt branch uses the activity's showMainInterstitial and casts activity without
        // a null check.
        if (params.processType == ProcessType.GENERATE) {
            Analytics.getTracker(AnalyticsConstants.SCREEN_NAME).logEvent("menu_generate", null)
            InterstitialHelper.showOrRun(
                requireActivity(), SubscriptionState.isSubscribed(), true,
                "image_creator_generate"
            ) { navigateTo.run() }
        } else {
            Analytics.getTracker(AnalyticsConstants.SCREEN_NAME).logEvent("menu_generate_ready_prompt", null)
            (activity as MainActivity).showMainInterstitial { navigateTo.run() }
        }
    }

    /**
     * Called through CropDialogFragment.Callback; the crop dialog is hosted in the child fragment
     * manager, like the add-image dialog.
     */
    override fun showCropDialog(uri: Uri) {
        CropDialogFragment.newInstance(uri)
            .show(childFragmentManager, "crop_dialog")
    }

    override fun onImageUriSelected(uri: Uri) {
        // Mode 1 sends VARIATIONS to the process screen; any other mode sends EDIT to the edit
        // screen. Both pass uri.path rather than the full URI.
        if (mode == 1) {
            InterstitialHelper.showOrRun(
                requireActivity(), SubscriptionState.isSubscribed(), false,
                "image_creator_variations"
            ) {
                val params = ProcessParams(ProcessType.VARIATIONS, null, uri.path)
                // The callback can run after the fragment is no longer active, so navigation is
                // skipped when AdHelper reports it inactive.
                if (!AdHelper.isFragmentInactive(this)) {
                    NavigationHelper.navigateSafely(
                        findNavController(),
                        R.id.navCreateFragment,
                        R.id.action_navCreateFragment_to_navProcessFragment,
                        bundleOf(PARAM_PROCESS_PARAMS to params)
                    )
                }
            }
        } else {
            (activity as MainActivity).showMainInterstitial {
                val params = ProcessParams(ProcessType.EDIT, null, uri.path)
                if (!AdHelper.isFragmentInactive(this)) {
                    NavigationHelper.navigateSafely(
                        findNavController(),
                        R.id.navCreateFragment,
                        R.id.action_navCreateFragment_to_navEditFragment,
                        bundleOf(PARAM_PROCESS_PARAMS to params)
                    )
                }
            }
        }
    }

    /**
     * Every user action on this screen is funnelled through here, so AdHelper.runIfAllowed decides
     * whether the block runs at all.
     */
    private fun runGated(block: () -> Unit) {
        AdHelper.runIfAllowed(this, block)
    }

    companion object {
        /**
         * Bundle key under which ProcessParams reach both the process and edit destinations.
         */
        private const val PARAM_PROCESS_PARAMS = "process_params"
    }
}
