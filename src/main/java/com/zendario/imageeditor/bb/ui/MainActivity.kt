/*
 * Hosts the navigation graph behind a top bar and a side drawer. onCreate inflates the layout,
 * binds the NavController and click handlers, applies insets, preloads ads, runs StartupFlow and
 * installs the back handler. A destination listener swaps the menu and back icons, and onResume
 * re-checks premium status for the subscription icon. Back presses close the drawer first, then
 * navigate up, and show the exit dialog only when nothing is left to pop. hideKeyboard and
 * showMainInterstitial are public helpers.
 */
package com.zendario.imageeditor.bb.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import ads.AdHelper
import ads.ResourceUtils
import ads.VideoShareHelper
import com.zendario.imageeditor.bb.ExitAdLoader
import com.zendario.imageeditor.bb.MainAdLoader
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import app.ui.binding.ActivityMainBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import dialogs.PremiumNotFoundDialog
import dialogs.SubscriptionControlDialog
import exitdialog.ExitDialog
import licenses.LicenseScreen
import org.greenrobot.rate.RateManager
import org.greenrobot.staticnotification.StaticNotification
import app.paywall.PaywallIntents
import startup.StartupFlow
import subscription.SubscriptionState
import subscription.isSubscriptionEnabled
import views.applyInsetsListener
import views.click
import views.getBottomInset
import views.getTopInset
import views.setBottomPadding
import views.setTopPadding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Both lateinit fields are set in onCreate; reading either one earlier throws.
     */
    private lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // The layout must be set before findFragmentById, because the NavHostFragment lives inside
        // it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if that container holds no NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = navHostFragment.navController
        NavigationUI.setupWithNavController(binding.navView, navController)

        binding.contentMain.ivMenu.setOnClickListener { onMenuButtonClick(it) }
        binding.contentMain.ivBack.setOnClickListener { onBackButtonClick(it) }
        binding.contentMain.ivSubscription.click {
            onSubscriptionClick(it)
        }

        // Home shows the menu icon and every other destination shows back instead. For example,
        // leaving home hides ivMenu and shows ivBack.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isHome = destination.id == R.id.navHomeFragment
            binding.contentMain.ivMenu.visibility = if (isHome) View.VISIBLE else View.GONE
            binding.contentMain.ivBack.visibility = if (isHome) View.GONE else View.VISIBLE
        }

        applyWindowInsets()
        setupClickListeners()
        setupAds()

        // The event is logged only on a fresh start, not when the activity is recreated with saved
        // state, as after rotation.
        if (savedInstanceState == null) {
            Firebase.analytics.logEvent("home_displayed", null)
        }

        StartupFlow.run(this)

        setupBackPressHandler()
    }

    /**
     * This is re-checked on every resume, so the icon disappears after the user returns from a
     * completed purchase.
     */
    override fun onResume() {
        super.onResume()
        val isPurchased = SubscriptionState.isPremium()
        // The icon shows only when subscriptions are enabled and the user is not premium. For
        // example, a premium user gets GONE.
        binding.contentMain.ivSubscription.visibility = if (isSubscriptionEnabled(this) && !isPurchased) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Because enableEdgeToEdge draws behind the system bars, the padding keeps the content clear
     * of the status and navigation bars.
     */
    private fun applyWindowInsets() {
        binding.contentMain.contentLayout.applyInsetsListener { view, windowInsets ->
            view.setTopPadding(windowInsets.getTopInset())
            view.setBottomPadding(windowInsets.getBottomInset())
        }
    }

    private fun setupClickListeners() {
        binding.drawerMenu.btnMenuPrivacy.setOnClickListener(::onMenuPrivacyClick)
        binding.drawerMenu.btnMenuRate.setOnClickListener(::onRateClick)
        StaticNotification.bindSwitch(binding.drawerMenu.btnMenuNotification)

        // This depends only on the feature flag, not on premium status, because
        // showSubscriptionDialog handles both premium and non-premium users.
        binding.drawerMenu.btnMenuPremium.visibility = if (isSubscriptionEnabled(this)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.drawerMenu.btnMenuPremium.setOnClickListener(::onPremiumMenuClick)
        binding.drawerMenu.llBtnMenuLicence.click(action = ::onLicenseClick)

        // The test-premium button is shown and wired only in debug builds.
        if (AdHelper.isDebug(this)) {
            binding.drawerMenu.btnTestPremiumInDebug.visibility = View.VISIBLE
            binding.drawerMenu.btnTestPremiumInDebug.click(action = ::onTestPremiumClick)
        } else {
            binding.drawerMenu.btnTestPremiumInDebug.visibility = View.GONE
        }
    }

    private fun onTestPremiumClick(v: View) {
        // Grants the access level named by this string resource.
        SubscriptionState.grantAccessLevel(this,R.string.adapty_access_level_premium)
    }

    private fun onMenuButtonClick(v: View) {
        binding.drawerLayout.open()
    }

    private fun onMenuPrivacyClick(v: View) {
        VideoShareHelper.openPrivacyPolicy(this)
        binding.drawerLayout.close()
    }

    private fun onBackButtonClick(v: View) {
        // Routing through the dispatcher gives the on-screen back button the same drawer,
        // navigate-up and exit handling as the system back.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onRateClick(v: View) {
        RateManager.create(this) { positive, shown, stars ->
            onRatingResult(positive, shown, stars)
        }.show(true)
        binding.drawerLayout.close()
    }

    private fun onRatingResult(positive: Boolean, shown: Boolean, stars: Int) {
    }

    private fun onSubscriptionClick(v: View) {
        startActivity(PaywallIntents.createIntent(this, SubscriptionActivity::class.java, "home_subs_icon"))
    }
    private fun onPremiumMenuClick(v: View) {
        showSubscriptionDialog()
        binding.drawerLayout.close()
    }

    private fun onLicenseClick(v: View) {
        LicenseScreen.open(this)
        binding.drawerLayout.close()
    }

    private fun setupAds() {
        MainAdLoader.getInterstitialAd(this)
        MainAdLoader.preloadNative(this, "native_all_enabled")

        // The exit dialog's native ad is preloaded only when the exit_dialog_enabled resource flag
        // is true.
        if (ResourceUtils.getBoolean(this, "exit_dialog_enabled")) {
            ExitAdLoader.preloadNative(this, "exit_dialog_native_enabled")
        }
    }

    private fun showSubscriptionDialog() {
        // Premium users get the control dialog and everyone else gets the not-found dialog. The
        // tags name each dialog in the fragment manager.
        if (SubscriptionState.isPremium()) {
            SubscriptionControlDialog().show(
                supportFragmentManager, "subs_control"
            )
        } else {
            PremiumNotFoundDialog().show(
                supportFragmentManager, "premium_not_found"
            )
        }
    }

    private fun setupBackPressHandler() {
        // Tied to this lifecycle, the callback is active only while the activity is started and is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    // An open drawer takes priority, so the first back press only closes it.
                    binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> binding.drawerLayout.closeDrawer(
                        GravityCompat.START
                    )

                    else -> {
                        // navigateUp returns false at the start destination, and only then does
                        // back show the exit dialog instead of leaving.
                        if (!navController.navigateUp()) {
                            showExitDialog()
                        }
                    }
                }
            }
        })
    }

    private fun showExitDialog() {
        ExitDialog.show(this)
    }

    fun hideKeyboard() {
        val currentFocus = currentFocus
        // Nothing happens when no view has focus, because hiding the keyboard needs the focused
        // view's window token.
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    fun showMainInterstitial(cb: () -> Unit) {
        // Passes the placement name, the enable flag key and cb through to MainAdLoader.
        MainAdLoader.showInterstitial("main_inters", this, "admost_main_inters_enabled", cb)
    }
}
