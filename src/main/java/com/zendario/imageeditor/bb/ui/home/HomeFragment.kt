/*
 * Shows a home menu of five feature entries and sends each tap through two ad steps before logging
 * an analytics event and opening the chosen feature. Each click handler wraps its work in
 * runAfterAd, which hands it to AdHelper.runWithAd. Inside that, showMainInterstitial passes it to
 * whichever of two main-activity types hosts the fragment. The view binding is the only shared
 * state: onCreateView sets it, setupClickListeners reads it from onViewCreated, and onDestroyView
 * clears it, so click setup has to follow inflation.
 */
package com.zendario.imageeditor.bb.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.HomeFragmentBinding
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.chat.ChatAiActivity
import helpers.ViewClicks
import analytics.Analytics
import ads.AdHelper
import org.greenrobot.sellelix.SellelixModule
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.painting.PaintingModule
import org.greenrobot.selfportrait.SelfPortraitModule
import tracking.AnalyticsConstants

class HomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HomeFragmentBinding? = null
    /**
     * The !! throws NullPointerException if this is read outside that window, for example from a
     * callback that arrives after the view is gone.
     */
    private val getBinding get() = binding!!

    /**
     * Runs on every view creation, so a fragment returning from the back stack attaches listeners
     * to its newly inflated views.
     */
    private fun setupClickListeners() {
        val b = getBinding
        ViewClicks.bindClick(b.chatAiIcon) { onChatAiClick() }
        ViewClicks.bindClick(b.faceSwapCard) { onFaceSwapClick() }
        ViewClicks.bindClick(b.cartoonCard) { onCartoonClick() }
        ViewClicks.bindClick(b.paintingsCard) { onPaintingsClick() }
        ViewClicks.bindClick(b.portraitMakerLabel) { onPortraitClick() }
    }

    private fun onChatAiClick() {
        // requireContext below throws IllegalStateException if the fragment is detached when the
        // ad callback runs.
        runAfterAd {
            // Logging and launching sit in the innermost callback, so they happen only once both
            // ad steps have invoked their callbacks.
            showMainInterstitial {
                Analytics.getTracker(AnalyticsConstants.DEFAULT_TRACKER)
                    .logEvent("menu_chat_ai", null)
                startActivity(Intent(requireContext(), ChatAiActivity::class.java))
            }
        }
    }

    private fun onFaceSwapClick() {
        runAfterAd {
            showMainInterstitial {
                Analytics.getTracker(AnalyticsConstants.DEFAULT_TRACKER)
                    .logEvent("menu_face_swap", null)
                CosplayModule.launch(requireContext(), null)
            }
        }
    }

    private fun onCartoonClick() {
        runAfterAd {
            showMainInterstitial {
                Analytics.getTracker(AnalyticsConstants.DEFAULT_TRACKER)
                    .logEvent("menu_ai_cartoon_effect", null)
                SellelixModule.startMainActivity(requireContext())
            }
        }
    }

    private fun onPaintingsClick() {
        runAfterAd {
            showMainInterstitial {
                Analytics.getTracker(AnalyticsConstants.DEFAULT_TRACKER)
                    .logEvent("menu_ai_paintings", null)
                PaintingModule.startPaintings(requireContext())
            }
        }
    }

    private fun onPortraitClick() {
        runAfterAd {
            showMainInterstitial {
                Analytics.getTracker(AnalyticsConstants.DEFAULT_TRACKER)
                    .logEvent("menu_portrait_maker", null)
                SelfPortraitModule.start(requireContext())
            }
        }
    }

    /** The host main screen's interstitial, on the current main screen or the older one. */
    private fun showMainInterstitial(cb: () -> Unit) {
        // There is no else branch, so for a host of any other type, or a null activity after
        // detaching, cb never runs and the event and launch are skipped.
        when (val host = activity) {
            is MainActivity -> host.showMainInterstitial(cb)
            is com.zendario.imageeditor.bb.MainActivity -> host.showInters(cb)
        }
    }

    private fun runAfterAd(callback: () -> Unit) {
        AdHelper.runWithAd(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the root unattached, because the fragment manager adds the returned
        // view to the container itself.
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after onCreateView has set binding, so getBinding does not throw here.
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment stays on the back stack; its old views go with the view.
        binding = null
    }
}
