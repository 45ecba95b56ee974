/*
 * Shows the host activity's photo list in a horizontal pager that opens at the page index given in
 * the arguments, and lets the user confirm the page on screen. onCreate reads the index,
 * onViewCreated builds the pager and wires the continue tap, and the tap stores the chosen
 * photo_url in shared preferences before logging an event and navigating after an interstitial.
 * Back presses come in through the shared view model's backPressEvent and are passed on to the
 * activity's dispatcher. Several casts assume the host activity is CosplayActivityPurple.
 */
package org.greenrobot.cosplay.purple

import adapter.PhotoPagerAdapterPurple
import ads.AdHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.CosplayViewModel
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import decoration.MarginItemDecoration
import navigation.navigateSafe
import org.greenrobot.cosplay.R.dimen as DimenRes
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.string as StringRes
import app.binding.PhotoDetailPurpleFragmentBinding

class PhotoDetailFragmentPurple : Fragment() {

    private var _binding: PhotoDetailPurpleFragmentBinding? = null
    private var position: Int = 0

    private val preferences by lazy {
        activity?.getSharedPreferences(getString(StringRes.mn_cos_module_name), Context.MODE_PRIVATE)
    }
    private val viewModel: CosplayViewModel by activityViewModels()

    /**
     * Throws when read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "position" key gives 0, so the pager opens on the first page.
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhotoDetailPurpleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeBackPress()
    }

    private fun observeBackPress() {
        viewModel.backPressEvent.observe(viewLifecycleOwner) {
            // Forward the back press only when AdHelper.isFragmentInactive returns false for this
            // fragment.
            if (!AdHelper.isFragmentInactive(this)) activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupViews() {
        binding.continueText.setOnClickListener {
            val currentPosition = binding.pager.currentItem
            // Guards the list lookup below, for example an empty photoList with currentItem 0
            // skips saving and navigation.
            if (currentPosition < (activity as CosplayActivityPurple).photoList.size) {
                val selectedTemplateUrl =
                    (activity as CosplayActivityPurple).photoList[binding.pager.currentItem].photo_url
                // apply writes in the background; the screen reached next can read the URL under
                // the "selectedTemplateUrl" key.
                preferences?.edit()?.putString("selectedTemplateUrl", selectedTemplateUrl)?.apply()
                navigateToSelectSource()
            }
        }
        setupPager()
        // Runs after setupPager has attached the adapter, so the index refers to a real page;
        // false jumps there without animation.
        binding.pager.setCurrentItem(position, false)
    }

    private fun setupPager() {
        val response = (activity as CosplayActivityPurple).photoList

        val list = mutableListOf<String>()
        response.forEach { list.add(it.photo_url) }

        binding.pager.adapter = PhotoPagerAdapterPurple(this, list)

        // Both dimensions are converted to pixels, so pageTranslationX is in pixels.
        val nextItemVisibleOffset = resources.getDimension(DimenRes.mn_cos_pager_next_item_visible)
        val currentItemHorizontalMarginRes = DimenRes.mn_cos_pager_current_item_horizontal_margin
        val currentItemHorizontalMarginPx = resources.getDimension(currentItemHorizontalMarginRes)
        val pageTranslationX = nextItemVisibleOffset + currentItemHorizontalMarginPx

        // Keeps one page on each side laid out, so the neighbours the transformer shifts into view
        // actually exist.
        binding.pager.offscreenPageLimit = 1
        binding.pager.setPageTransformer { page, position ->
            // Shift pages so the neighbours peek in, and pad wide pages according to their scroll position
            page.translationX = -pageTranslationX * position
            // Pages taller than twice their width get no padding; otherwise, for a 1000 by 800
            // page, sizePx = 1000 - 400 = 600.
            val sizePx = if (page.height > page.width * 2) 0 else page.width - (page.height.toFloat() / 2).toInt()
            // With sizePx 600, position -1 gives offset 0, position 0 gives 300, and position 1
            // gives 600, since (position + 1) / 2 is float division.
            val offset = ((position + 1) / 2 * sizePx).toInt()
            // Centred pages get equal padding (300 and 300), while a page at -1 is padded 600 on
            // the left and 0 on the right.
            page.setPadding(sizePx - offset, 0, offset, 0)
        }

        // Uses the same margin resource that feeds pageTranslationX, so the gaps match the shift
        // applied to the neighbours.
        binding.pager.addItemDecoration(MarginItemDecoration(
            requireContext(),
            currentItemHorizontalMarginRes
        ))
    }

    private fun navigateToSelectSource() {
        // The event is logged with no parameters before the interstitial, so it is recorded even
        // when navigation is later skipped.
        Firebase.analytics
            .logEvent("cosplay_face_selected", null)

        (activity as CosplayActivityPurple?)?.showInterstitial {
            // Navigates from inside the showInterstitial callback, and only when
            // AdHelper.isFragmentInactive returns false.
            if (!AdHelper.isFragmentInactive(this)) {
                findNavController().navigateSafe(
                    currentDestinationId = IdRes.navPhotoDetailFragmentPurple,
                    actionId = IdRes.action_navPhotoDetailFragmentPurple_to_navSelectPhotoSourceFragmentPurple,
                )
            }
        }
    }

    companion object
}
