/*
 * Hosts the app's single navigation graph inside a drawer layout and wires its chrome, drawer
 * menu, edge-to-edge insets and ads around it. onCreate must inflate the binding and resolve the
 * NavController before anything else, because the listeners, onBackPressed and onSupportNavigateUp
 * all read those lateinit fields. Back handling works in a fixed order: close the drawer first,
 * then offer the exit dialog at the start destination, else navigate back. Fragments can call the
 * public helpers to hide the keyboard, fill a native banner container or run an interstitial
 * before continuing.
 */
package com.zendario.imageeditor.bb

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import com.zendario.imageeditor.bb.databinding.ActivityMainBinding
import ads.AppAdsHelper
import androidx.activity.enableEdgeToEdge
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import exitdialog.ExitDialog
import views.applyInsetsListener
import views.setBottomPadding
import views.setTopPadding
import org.greenrobot.qwerty.admost.ConsentPreferences
import org.greenrobot.qwerty.admost.OnResumeAd
import org.greenrobot.qwerty.common.AdDecorConfig
import org.greenrobot.qwerty.common.OnResumeAdsHelper
import org.greenrobot.qwerty.common.ShareHelper
import org.greenrobot.rate.RateManager
import org.greenrobot.staticnotification.StaticNotification

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Custom getter, so each read builds a fresh config rather than caching one.
     */
    val adDecors: AdDecorConfig
        get() = AdDecorConfig.Builder(this)
            .defaults()
            .layout(1)
            .titleRes(R.color.main_native_title)
            .margin(8)
            .textColor(R.color.main_native_text)
            .backgroundRes(R.drawable.main_native_bg)
            .finish()
            .create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navController = findNavController(R.id.nav_host_fragment_content_main)
        // With the graph and drawer passed in, the graph's start destination counts as top-level,
        // so navigateUp there opens the drawer instead of popping.
        appBarConfiguration = AppBarConfiguration(navController.graph, binding.drawerLayout)
        binding.navView.setupWithNavController(navController)

        binding.contentMain.ivMenu.setOnClickListener { binding.drawerLayout.open() }
        // Routes through the onBackPressed override below, so the toolbar back icon follows the
        // same drawer and exit-dialog rules as the system back key.
        binding.contentMain.ivBack.setOnClickListener { onBackPressed() }

        // Swaps the two toolbar icons so exactly one shows: the menu icon on nav_home, the back
        // icon on every other destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isMainScreen = destination.id == R.id.nav_home
            binding.contentMain.ivMenu.visibility = if (isMainScreen) View.VISIBLE else View.GONE
            binding.contentMain.ivBack.visibility = if (isMainScreen) View.GONE else View.VISIBLE
        }

        fitScreen()
        setupDrawerMenuItems()
        loadAds()

        // A non-null bundle means the activity is being recreated, so this event fires only on the
        // first creation.
        if (savedInstanceState == null) {
            Firebase.analytics.logEvent("home_displayed", null)
        }
        ConsentPreferences.checkConsent(this) {
            AppAdsHelper.showInterstitial(this)
        }
    }

    private fun loadAds() {
        MainAdLoader.getInterstitialAd(this)
        // Registered with OnResumeAdsHelper after attaching to this activity, with each revenue
        // report forwarded to MyApplication.trackAdRevenue.
        OnResumeAd("admost_onresume_enabled", "admost_appopen_id")
            .onRevenue { MyApplication.trackAdRevenue(it) }
            .attach(this)
            .let(OnResumeAdsHelper::setAd)
    }

    private fun openSubscriptions() {
        // The catch covers the case where no installed app can handle the VIEW intent for this
        // URL.
        try {
            val uri =
                Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Cant open the browser", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun setupDrawerMenuItems() {
        binding.drawerMenu.btnMenuShare.setOnClickListener {
            ShareHelper.shareApp(this@MainActivity)
            binding.drawerLayout.close()
        }

        binding.drawerMenu.btnMenuRate.setOnClickListener {
            RateManager
                .create(this) { _, _, _ -> }
                .show(true)
            binding.drawerLayout.close()
        }

        // Both the ad-settings and notification rows are wired by their libraries rather than by
        // click listeners here, and unlike the other rows they do not close the drawer.
        ConsentPreferences.bindAdSettings(this, binding.drawerMenu.btnMenuAdSettings)
        StaticNotification.bindSwitch(binding.drawerMenu.btnMenuNotification)

        binding.drawerMenu.btnMenuSubscription.setOnClickListener {
            openSubscriptions()
            binding.drawerLayout.close()
        }

    }

    // Draws behind the system bars and pads the views by the bar insets
    private fun fitScreen() {
        enableEdgeToEdge()
        // The root takes only the bottom inset and the content layout only the top inset, so the
        // bar inset is not applied twice.
        binding.root.applyInsetsListener { view, windowInsets ->
            view.setBottomPadding(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }
        binding.contentMain.contentLayout.applyInsetsListener { view, windowInsets ->
            view.setTopPadding(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        }
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus or the service cast fails; flags 0 requests no
        // special hide behaviour.
        currentFocus?.let { view ->
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    fun loadNativeBanner(container: LinearLayout) {
        // A compact style with its own banner title colour, separate from the fuller style in
        // adDecors.
        val decors = AdDecorConfig.Builder(this)
            .textColor(R.color.main_native_text)
            .backgroundRes(R.drawable.main_native_bg)
            .compact()
            .titleRes(R.color.main_native_banner_title)
            .create()
        MainAdLoader.showNative(this, "admost_main_native_banner_enabled", container, decors.toNativeAdStyle())
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Falls back to the default up handling when the NavController cannot navigate up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }

        // Only the graph's start destination triggers the exit dialog; any deeper screen pops
        // normally.
        if (navController.currentDestination?.id == navController.graph.startDestinationId) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitDialog() {
        // Calling super here skips this class's override, so confirming the dialog does not reopen
        // it.
        ExitDialog.show(this) { super.onBackPressed() }
    }

    fun showInters(cb: () -> Unit) {
        // The caller's callback is handed to MainAdLoader, which decides when it runs.
        MainAdLoader.showInterstitial("main_inters", this, "admost_main_inters_enabled") {
            cb.invoke()
        }
    }


}
