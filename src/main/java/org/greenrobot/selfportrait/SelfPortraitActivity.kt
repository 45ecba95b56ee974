/*
 * Hosts the self-portrait flow: it inflates its layout, sets up a navigation host, and shows
 * interstitial and native ads taken from the configured SelfPortraitModule. onCreate inflates the
 * binding before setupNavigation and initViews, because both read binding fields. The interstitial
 * is loaded once when the screen is created. Fragments then show it through showInterstitial
 * before going on. A destination listener hides or shows the native ad container.
 */
package org.greenrobot.selfportrait

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ads.AdHelper
import ads.NativeAdStyle
import ui.ViewClicks
import org.greenrobot.selfportrait.databinding.ActivitySelfPortraitBinding

class SelfPortraitActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelfPortraitBinding
    private lateinit var navController: NavController

    private fun initBannerAd() {
        val adStyle = NativeAdStyle.Builder(this)
            .withAdChoices()
            .withIcon()
            .build()
        // The native ad is placed into bottomContainer, whose visibility the destination listener
        // controls.
        SelfPortraitModule.requireInstance().moduleNative.show(
            this,
            binding.bottomContainer,
            adStyle,
        )
    }

    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.sp_nav_host_fragment)
        // The unchecked cast fails if sp_nav_host_fragment is absent from the layout or is not a
        // NavHostFragment.
        navController = (navHostFragment as NavHostFragment).navController

        ViewClicks.setOnClick(binding.backIV) {
            onBackPressedDispatcher.onBackPressed()
        }

        // The native ad container is shown on every other destination change
        var isNativeVisible = false
        // With native ads enabled, the flag goes false→true→false→true on successive changes, so
        // the container is VISIBLE on the first, third and later odd changes. With ads disabled
        // the flag stays false and the container stays GONE.
        navController.addOnDestinationChangedListener { _, _, _ ->
            isNativeVisible = !isNativeVisible && AdHelper.isNativeAdEnabled()
            binding.bottomContainer.visibility = if (!isNativeVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * cb is passed into the interstitial's completion lambda, so callers go on only from there.
     * requireInstance throws if configure never ran.
     */
    fun showInterstitial(cb: () -> Unit) {
        SelfPortraitModule.requireInstance()
            .moduleInters
            .showAd("self_portrait_inters", this) { cb() }
    }

    private fun initViews() {
        val module = SelfPortraitModule.requireInstance()
        // Loads the interstitial when the screen is created, ahead of any showInterstitial call.
        module.moduleInters.loadAd(this)
        binding.tvMenuName.setText(module.titleRes)
        initBannerAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelfPortraitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
        initViews()
    }

}
