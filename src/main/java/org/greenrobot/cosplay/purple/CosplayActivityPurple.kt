/*
 * Hosts the cosplay navigation graph and its shared CosplayViewModel. It passes the premium flag
 * from the launching intent to the view model and sends the header buttons' clicks to it. onCreate
 * must inflate and set the binding before setupUi. setupUi must assign navController before
 * setupNativeAd, which attaches a destination listener to it. The system back button logs an
 * analytics event, then navigates up or finishes the activity. A native ad is shown in the bottom
 * container, whose visibility changes on each destination change.
 */
package org.greenrobot.cosplay.purple

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.CosplayViewModel
import org.greenrobot.cosplay.R.color as ColorRes
import org.greenrobot.cosplay.R.id as IdRes
import app.binding.CosplayActivityPurpleBinding
import ads.NativeAdStyle
import ads.AdHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.greenrobot.cosplay.CosplayBaseActivity
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.cosplay.model.PhotoResponse

/**
 * Cosplay 主 Activity:持有 CosplayViewModel 与 CosplayActivityPurpleBinding,托管 NavHost。
 */
class CosplayActivityPurple : CosplayBaseActivity() {

    companion object

    // region Properties

    private lateinit var binding: CosplayActivityPurpleBinding
    val photoList = ArrayList<PhotoResponse>()
    private lateinit var navController: NavController
    /**
     * Created lazily on first access, which is the setPremiumGranted call in setupUi.
     */
    private val viewModel: CosplayViewModel by viewModels()

    // endregion

    // region Core
    /**
     * initialize the UI, setup the NavController and setup the Native Ad
     */
    private fun setupUi() {
        // Defaults to false when the launching intent carries no such extra.
        val premiumGranted = intent.getBooleanExtra("premium_granted", false)
        viewModel.setPremiumGranted(premiumGranted)

        binding.homeBack.setOnClickListener {
            viewModel.goBack()
        }

        binding.returnHome.setOnClickListener {
            viewModel.returnHome()
        }

        // The hard cast throws if the container fragment is missing or is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(IdRes.nav_host_fragment_cosplay_purple) as NavHostFragment
        navController = navHostFragment.navController

        // Set up handling of builtin back button
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) { // true enables the callback
            // navigateUp returns false at the start of the graph, so back there finishes the
            // activity instead of doing nothing.
            override fun handleOnBackPressed() {
                val firebaseAnalytics = Firebase.analytics
                firebaseAnalytics.logEvent("cosplay_back", null)
                if (!navController.navigateUp()) {
                    finish()
                }
            }
        })

        setupNativeAd()
    }

    fun setupNativeAd() {
        // The module's own config wins; the built style with AdChoices, icon and title color is
        // used only when it is null.
        val moduleConfig = CosplayModule
            .requireInstance().moduleConfig ?: NativeAdStyle.Builder(this)
            .withAdChoices()
            .withIcon()
            .setTitleColor(ColorRes.mn_cos_native_border)
            .build()
        val moduleNative = CosplayModule.requireInstance().moduleNative
        moduleNative.show(this, binding.bottomContainer, moduleConfig)

        // Toggle the ad container's visibility on every destination change
        var isNativeVisible = false
        // The flag flips on every change and is forced false when native ads are disabled. With
        // ads enabled, destinations go visible, gone, visible and so on; with them disabled the
        // container stays gone.
        navController.addOnDestinationChangedListener { _, _, _ ->
            isNativeVisible = !isNativeVisible && AdHelper.isNativeAdEnabled()
            binding.bottomContainer.visibility = if (!isNativeVisible) View.GONE else View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setupUi runs, because setupUi reads binding views and the ad code uses
        // bottomContainer.
        binding = CosplayActivityPurpleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }
    // endregion
}
