/*
 * Abstract splash screen that logs a start event and then waits for a consent result. After that
 * it may show an ad and a notification permission check before calling the subclass's loadAds. The
 * chain runs from onCreate to the onConsentResult callback, then handleSplashStart, continueSplash
 * and loadAds, and each step continues inside the previous step's callback. startActivity is
 * overridden so that opening an in-app activity that is not a tutorial screen logs the tutorial as
 * skipped.
 */
package org.greenrobot.tutorial

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import ads.AppAdsHelper
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.greenrobot.qwerty.common.AdMostConfigProvider
import org.greenrobot.qwerty.common.AdRegistry

abstract class BaseSplashActivity : AppCompatActivity() {

    abstract fun loadAds()

    open fun getFirebaseLogEventStr(): String {
        return ""
    }

    private fun logFirebaseEvent() {
        var eventStr = getFirebaseLogEventStr()
        // An override that returns an empty string falls back to the default event name.
        eventStr = eventStr.ifEmpty { "splash_started" }
        Firebase.analytics.logEvent(eventStr, null)
    }

    private fun handleSplashStart(activity: BaseSplashActivity, isConsentAGiven: Boolean) {
        // With this flag on, the ad is shown first, and the splash continues only from the ad's
        // completion callback.
        if (AdMostConfigProvider.getFlag(activity, "consent_required")) {
            AdRegistry.showAd(activity) {
                continueSplash(activity)
            }
        } else {
            continueSplash(activity)
        }
    }

    private fun continueSplash(activity: BaseSplashActivity) {
        // The permission check runs here only when the config value is exactly "splash"; loadAds
        // is called in both branches.
        if (AdMostConfigProvider.getString(activity, "notify_permission_check_place") == "splash") {
            AppAdsHelper.showPermissionCheck(activity, false, true) {
                activity.loadAds()
            }
        } else {
            activity.loadAds()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipping this when the state is restored stops a configuration change from logging a
        // second start event.
        if (savedInstanceState == null) {
            logFirebaseEvent()
        }

        val activity = this
        AdMostConfigProvider.onConsentResult { isConsentAvailable ->
            handleSplashStart(activity, isConsentAvailable)
        }
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)

        intent?.component?.also { component ->
            val className = component.className
            // Only activities whose class name starts with the app's package or with the
            // org.greenrobot. prefix are checked.
            if (!className.startsWith(packageName) && !component.className.startsWith("org.greenrobot.")) {
                return
            }

            try {
                val componentClazz: Class<*> = Class.forName(component.className)
                // Starting any such activity that is not a BaseTutorialActivity subtype counts as
                // skipping the tutorial, so all three tutorial events are logged together.
                if (!BaseTutorialActivity::class.java.isAssignableFrom(componentClazz)) {
                    Log.d("QW_BaseSplash", "Tutorial skipped. Sending tutorial end events.")
                    Firebase.analytics.logEvent("tutorial_started", null)
                    Firebase.analytics.logEvent("tutorial_finished", null)
                    Firebase.analytics.logEvent("user_at_home", null)
                }
            } catch (e: ClassNotFoundException) {
                // Ignored: the started class is not available
            }
        }
    }
}
