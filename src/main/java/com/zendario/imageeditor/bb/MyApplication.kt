/*
 * Application entry point that sets up subscriptions, attribution, ads, notifications and feature
 * modules in onCreate. It also exposes the app context and a shared ad-revenue hook. The context
 * is stored first because trackAdRevenue reads it. A premium grant turns off ads and
 * notifications. Feature modules get their ad sources from MainAdLoader, and the exit dialog gets
 * ExitAdLoader.
 */
package com.zendario.imageeditor.bb

import android.app.Application
import adjust.AdjustSdk
import ads.AdHelper
import ads.AdRevenueReporter
import ads.ResourceUtils
import ads.applovin.AppLovinUtils
import ads.mediation.AdMostManager
import app.drawables.InstanceHolder
import app.paywall.PaywallIntents
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import config.DefaultsProvider
import exitdialog.ExitDialogModule
import org.greenrobot.sellelix.SellelixModule
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.painting.PaintingModule
import org.greenrobot.periodicnotification.PeriodicNotification
import org.greenrobot.selfportrait.SelfPortraitModule
import org.greenrobot.staticnotification.StaticNotification
import subscription.SubscriptionModule

class MyApplication: Application() {
    companion object {
        /**
         * Set at the start of onCreate. Calling getAppContext before then throws
         * UninitializedPropertyAccessException, because the property is lateinit.
         */
        private lateinit var appContext: Application
        fun getAppContext() = appContext

        /**
         * Passed unchanged to AdjustSdk.trackRevenue with every revenue event.
         */
        private val adjustCpmLevels = listOf(
            1 to R.string.adjust_cpm_1,
            5 to R.string.adjust_cpm_5,
            100 to R.string.adjust_cpm_100,
        )

        /**
         * Each ad loader's revenue listener ends here. The value goes first to AdjustSdk, then to
         * AdRevenueReporter.
         */
        fun trackAdRevenue(revenue: Double) {
            AdjustSdk.trackRevenue(getAppContext(), revenue, adjustCpmLevels)
            AdRevenueReporter.report(revenue)
        }

        private fun onPremiumAccessChanged(app: MyApplication, premium: Boolean) {
            // Only a grant of premium acts here; losing premium turns nothing back on.
            if (premium) {
                AdHelper.onPremiumActivated()
                PeriodicNotification.disable()
                StaticNotification.disable(app)
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Must come before anything that may call getAppContext or trackAdRevenue.
        appContext = this

        // Subscriptions are set up before ads and notifications, so the entitlement callback that
        // may disable them is already registered.
        with(SubscriptionModule.api) {
            configure(this@MyApplication, R.string.adapty_public_sdk_key)
            registerEntitlementCallback(
                this@MyApplication,
                R.string.adapty_access_level_premium,
            ) { hasPremium -> onPremiumAccessChanged(this@MyApplication, hasPremium) }
        }

        AdjustSdk.initialize(
            this,
            R.string.adjust_app_token,
            MainActivity::class.java,
            null,
        )

        ResourceUtils.init(this, DefaultsProvider.provide())


        AdMostManager.init(this, "admost_app_id")

        AppLovinUtils.init(this, "applovin_sdk_key")

        StaticNotification.setup(
            context = this,
            titleResId = R.string.static_notif_title,
            descriptionResId = R.string.static_notif_text,
            smallIconResId = R.drawable.notificon
        )

        PeriodicNotification.setup(
            context = this,
            titleResId = R.string.periodic_notif_title,
            textResId = R.string.periodic_notif_text,
            smallIconResId = R.drawable.notificon
        )

        InstanceHolder.reset()

        // Each feature module gets placements and native ads from MainAdLoader, each under its own
        // key.
        CosplayModule.configure(
            app = this,
            moduleInters = MainAdLoader.placementFor("cosplay_inters_enabled"),
            moduleNative = MainAdLoader.nativeAdFor("cosplay_native_enabled")
        )
        // The purchase path the face-swap result screens offer before saving or sharing.
        CosplayModule.requireInstance().intent =
            PaywallIntents.createIntent(this, SubscriptionActivity::class.java, "cosplay_save")

        PaintingModule.configure(
            moduleInters = MainAdLoader.placementFor("painting_inters_enabled")
        )

        SellelixModule.configure(
            moduleInters = MainAdLoader.placementFor("sellelix_inters_enabled"),
        )

        SelfPortraitModule.configure(
            moduleInters = MainAdLoader.placementFor("self_portrait_inters_enabled"),
            moduleNative = MainAdLoader.nativeAdFor("self_portrait_native_enabled"),
        )

        ExitDialogModule.configure(
            nativeAdLoader = ExitAdLoader,
        )

    }
}
