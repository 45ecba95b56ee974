/*
 * Runs the splash screen startup: it records a start time, logs splash and SDK init events, and in
 * a lifecycle coroutine waits for the consent request, then for remote config and the ad library,
 * before showing the "splash" placement and calling the subclass's openNextScreen. Remote config
 * starts alongside consent, while ad initialization starts only after consent has finished. Timing
 * events measure from the start time shifted by how long a consent form stayed open. Back presses
 * are consumed with an analytics event, and launching a non-onboarding screen logs tutorial
 * events.
 */
package app.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.onboarding.BaseOnboardingActivity
import ads.AdHelper
import ads.AdInitializer
import ads.ConsentManager
import ads.InitCallback
import ads.ResourceUtils
import com.google.firebase.analytics.FirebaseAnalytics as Analytics
import util.AdCallback
import placement.PlacementManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.rate.RateManager
import tracking.AnalyticsConstants

abstract class BaseSplashActivity : AppCompatActivity() {
    private val TAG = "QW_BaseSplash"

    override fun onCreate(savedInstanceState: Bundle?) {
        val initStartTime = System.currentTimeMillis()
        // Time spent with the consent form open, in ms; added to initStartTime so later durations
        // exclude it.
        var accumulatedDelay = 0L
        // Set by the consentFormShown observer below when the form appears; stays null if no form
        // is shown, leaving accumulatedDelay at zero.
        var consentGotTime: Long? = null

        window?.decorView
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Only on a fresh launch, so recreation after a configuration change does not log the
        // splash start again.
        if (savedInstanceState == null) {
            logSplashStarted()
        }

        resetRateCounters()

        // Track AdMost init if an AdInitializer exists

        val adInit = AdInitializer.getInstance()
        var admostListener: AdCallback<Any>? = null
        if (adInit != null) {
            admostListener = adInit.admostInitListener
        }
        // The result arrives through the listener's callback; with no initializer or no listener,
        // neither admost_init event is logged.
        if (admostListener != null) {
            logInitStarted("admost_init", initStartTime)

            admostListener.accept(InitCallback { onAdmostInitResult(initStartTime, it) })
        }

        lifecycleScope.launch {
            val consentCompleted = this.async {
                    val adInit: AdInitializer? = AdInitializer.getInstance()
                    if (adInit != null) {
                        logInitStarted("consent_init", initStartTime)
                        suspendCoroutine<Boolean> { cont ->
                            ConsentManager.requestConsent(this@BaseSplashActivity) { success ->
                                // Shift the start time by how long the consent form was shown
                                val gotTime = consentGotTime
                                if (gotTime != null) {
                                    // Example: start 1000, form shown at 1500, callback at 4500
                                    // gives accumulatedDelay 3000, so later durations measure from
                                    // 4000.
                                    accumulatedDelay += System.currentTimeMillis() - gotTime
                                }
                                logInitResult("consent_init", success, initStartTime + accumulatedDelay)
                                // Resumes with true even when consent failed, so the splash flow
                                // continues either way.
                                cont.resume(true)
                            }
                        }
                    } else {
                        Log.d(TAG, "Ads don't exist. Skipping ads consent request")
                    }
                }

            // Initialize remote config
            val remoteConfigCompleted = this.async {
                logInitStarted("remote_config_init", initStartTime)
                suspendCoroutine<Boolean> { cont ->
                    ResourceUtils.fetchRemoteConfig { success ->
                        logInitResult("remote_config_init", success, initStartTime)
                        cont.resume(true)
                    }
                }
            }

            // LAZY: this block runs only when awaitAll awaits it, which is after consent
            // completes, so accumulatedDelay already holds its final value here.
            val adsCompleted = async(start = CoroutineStart.LAZY) {
                val adLib = AdInitializer.getInstance()?.adLibrary
                if(adLib != null){
                    Log.d(TAG, "Ads initializing: " + adLib.getName())
                    val initName = "${adLib.getName()}_init"
                    logInitStarted(initName, initStartTime + accumulatedDelay)
                    suspendCoroutine<Boolean> { cont ->
                        adLib.initialize(this@BaseSplashActivity) { success ->
                            logInitResult(initName, success, initStartTime + accumulatedDelay)
                            cont.resume(true)
                        }
                    }
                }
            }

            awaitAll(consentCompleted)  // wait for ads consent
            awaitAll(remoteConfigCompleted, adsCompleted)  // wait for remote config and ads

            // Move to the next screen, regardless of init success/failure
            AdHelper.logDuration(
                this@BaseSplashActivity, "sdk_init_complete", initStartTime + accumulatedDelay
            )
            // Reached after every init has ended, success or failure; openNextScreen is passed as
            // the placement's completion callback.
            PlacementManager.show(this@BaseSplashActivity, "splash") { openNextScreen() }
        }

        // register consent callback
        val promise = ConsentManager.consentFormShown()
        // Records when the consent form is displayed; the consent callback uses this timestamp to
        // compute accumulatedDelay.
        promise.observe(this) { consentShown: Boolean? -> if (consentShown == true) consentGotTime = System.currentTimeMillis() }
        // An enabled callback consumes back presses, so back does not close the splash; each press
        // only logs splash_back_pressed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback())
    }

    private fun resetRateCounters() {
        try {
            // Looked up by reflection and invoked with a null receiver, so resetCounters must be
            // static; any failure is logged and startup continues.
            val method = RateManager::class.java.getMethod("resetCounters")
            method.invoke(null)
        } catch (e: Exception) {
            Log.e(TAG, "RateManager.resetCounters call failed", e)
        }
    }

    abstract fun openNextScreen()

    class BackPressedCallback() : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Analytics.getInstance(AnalyticsConstants.defaultTracker)
                .logEvent("splash_back_pressed", null)
        }
    }

    /**
     * Subclasses may override to rename the launch event; an empty result makes logSplashStarted
     * log splash_started.
     */
    open fun getEventName(): String {
        return ""
    }

    private fun onAdmostInitResult(startTime: Long, success: Boolean) {
        logInitResult("admost_init", success, startTime)
    }

    override fun onResume() {
        super.onResume()
        this.configureSystemBars()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)

        // Only handle specific intents
        if (intent == null) return

        val componentName = intent.component ?: return
        // Only targets whose class name starts with this app's package name or org.greenrobot. are
        // checked; other components are ignored.
        if (!componentName.className.startsWith(this.packageName) && !componentName.className.startsWith("org.greenrobot.")) {
            return
        }

        try {
            // Check if the intent target is not an instance of OnboardingActivity
            val `class` = Class.forName(componentName.className)
            // A target that is not a BaseOnboardingActivity subclass logs the three tutorial
            // events as if onboarding had run; a class that cannot be loaded logs nothing.
            if (!BaseOnboardingActivity::class.java.isAssignableFrom(`class`)) {
                Log.d(TAG, "Tutorial skipped. Sending tutorial firebase events.")
                Analytics.getInstance(AnalyticsConstants.defaultTracker)
                    .logEvent("tutorial_started", null)
                Analytics.getInstance(AnalyticsConstants.defaultTracker)
                    .logEvent("tutorial_finished", null)
                Analytics.getInstance(AnalyticsConstants.defaultTracker)
                    .logEvent("user_at_home", null)
            }
        } catch (ignored: ClassNotFoundException) {
        }
    }

    private fun logInitResult(initName: String, success: Boolean, startTime: Long) {
        // Event name is initName plus _success or _failure, e.g. remote_config_init_success.
        AdHelper.logDuration(
            this, "$initName${(if (success) "_success" else "_failure")}", startTime
        )
    }

    private fun logInitStarted(initName: String, startTime: Long) {
        AdHelper.logDuration(this, "${initName}_started", startTime)
    }

    private fun logSplashStarted() {
        val eventName = this.getEventName()
        Analytics.getInstance(AnalyticsConstants.defaultTracker)
            .logEvent(if (eventName.isEmpty()) "splash_started" else eventName, null)
    }

    private fun configureSystemBars() {
        val windowInsetsCompat =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsCompat.setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        windowInsetsCompat.hide(WindowInsetsCompat.Type.systemBars())
    }
}
