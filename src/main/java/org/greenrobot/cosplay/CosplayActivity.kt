/*
 * Hosts the navigation graph for the cosplay screens, passes the launching intent's premium flag
 * to the shared view model, and shows a native ad in the bottom container. onCreate sets the
 * binding before setupNavigation runs, and setupNavigation sets navController before setupBannerAd
 * uses it, because both are lateinit and read there. The photos list lives on the activity so
 * fragments can share it across navigation and view recreation.
 */
package org.greenrobot.cosplay

import ads.AdHelper
import ads.NativeAdStyle
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.CosplayViewModel
import app.binding.CosplayActivityBinding
import org.greenrobot.cosplay.R.color as ColorRes
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.model.PhotoResponse

class CosplayActivity : CosplayBaseActivity() {
    /**
     * HomeFragment fills this list and reads it back, so it outlives each fragment view.
     */
    val photos = arrayListOf<PhotoResponse>()

    private lateinit var binding: CosplayActivityBinding
    private lateinit var navController: NavController

    private val viewModel: CosplayViewModel by viewModels()

    private fun setupNavigation() {
        // False when the extra is missing.
        val premiumGranted = intent.getBooleanExtra("premium_granted", false)
        viewModel.setPremiumGranted(premiumGranted)

        val host = supportFragmentManager.findFragmentById(IdRes.main_nav_host)
        // The cast throws if the fragment at main_nav_host is not a NavHostFragment.
        navController = (host as NavHostFragment).navController

        setupBannerAd()
    }

    fun setupBannerAd() {
        val style = NativeAdStyle.Builder(this)
            .withAdChoices()
            .withIcon()
            .setTitleColor(ColorRes.mn_cos_native_border)
            .build()

        CosplayModule.requireInstance().moduleNative
            .show(this, binding.bottomContainer, style)

        // Captured by the listener below, so it persists between destination changes.
        var wasNativeShown = false

        navController.addOnDestinationChangedListener { _, destination, _ ->
            val shouldShow =
                !wasNativeShown &&
                        AdHelper.isNativeAdEnabled()&&
                        destination.id != IdRes.processingFragment
            // The container is shown only when the flag is false, native ads are enabled and the
            // destination is not processingFragment; the flag then stores that outcome for the
            // next change.
            wasNativeShown = shouldShow
            binding.bottomContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CosplayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
    }

    companion object
}
