/*
 * Splash screen that fills a progress ring while an app-open ad loads, then shows the ad and moves
 * on to a screen chosen from subscription and onboarding state. onCreate starts a slow 30-second
 * fill, and openNextScreen creates the ad. The ad's load listener finishes the ring in half a
 * second and picks the next screen. One second later the ad is shown with that screen's intent.
 */
package com.zendario.imageeditor.bb

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import ads.BaseAdLoader
import ads.applovin.AppOpenLoader
import app.onboarding.ShowFrequencyGate
import app.paywall.PaywallIntents
import app.splash.BaseSplashActivity
import app.ui.binding.ActivityFirstBinding
import com.zendario.imageeditor.bb.onboarding.OnboardingActivity
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import subscription.SubscriptionModule
import subscription.isPaywallPreMainEnabled
import subscription.isSubscriptionEnabled

class FirstActivity : BaseSplashActivity() {

    private lateinit var binding: ActivityFirstBinding
    private var progressAnimator: ValueAnimator? = null
    /**
     * Assigned in openNextScreen and read only in the task that launchNextScreen posts a second
     * after the load listener fires, so it is already set by then.
     */
    private lateinit var appOpenAd: BaseAdLoader.InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFirstBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startLoadingAnimation()
    }


    private fun startLoadingAnimation() {
        binding.circularProgress.progress = 0
        binding.circularProgress.max = 10000

        // Simulate loading progress
        progressAnimator = ValueAnimator.ofInt(0, 10000).apply {
            // DecelerateInterpolator(3f) follows 1-(1-t)^6. Halfway through, at 15 s, the ring
            // already stands at 9843 of 10000 and then barely moves.
            duration = 30000
            interpolator = DecelerateInterpolator(3f)
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                binding.circularProgress.progress = progress
            }
            start()
        }
    }

    private fun startProgressAnimation() {
        // The finish starts from the ring's current value, so the bar does not jump back to zero.
        val currentProgress = binding.circularProgress.progress
        progressAnimator?.cancel() // Stop current animation
        progressAnimator = ValueAnimator.ofInt(currentProgress, 10000).apply {
            addUpdateListener { animation ->
                binding.circularProgress.progress = animation.animatedValue as Int
            }
            duration = 500
            start()
        }
        // The next screen is picked right away; only showing the ad waits.
        launchNextScreen()
    }

    private fun launchNextScreen() {
        // The first match wins. Subscribers skip onboarding and the paywall, and the paywall
        // appears only when onboarding is not due.
        val intent = when {
            // Priority 1: User already has an active subscription → go to main screen.
            SubscriptionModule.api.isSubscribed() -> Intent(this@FirstActivity, MainActivity::class.java)

            // Priority 2: Show onboarding based on the configured frequency.
            ShowFrequencyGate.shouldShow(this@FirstActivity) ->
                Intent(this@FirstActivity, OnboardingActivity::class.java)

            // Priority 3: Show the paywall before main when it is enabled.
            isSubscriptionEnabled(this@FirstActivity) && isPaywallPreMainEnabled(this@FirstActivity) ->
                PaywallIntents.createIntentWithNext(
                    this@FirstActivity,
                    SubscriptionActivity::class.java,
                    MainActivity::class.java,
                )

            // Fallback: go to main screen.
            else -> Intent(this@FirstActivity, MainActivity::class.java)
        }
        // The one-second delay lets the 500 ms finish play out before the ad appears.
        Handler(Looper.getMainLooper()).postDelayed({
            appOpenAd.showAndStart("splash_inters", this@FirstActivity, "admost_start_appopen_enabled", intent)
        }, 1000)
    }

    override fun openNextScreen() {
        appOpenAd = AppOpenLoader("admost_start_appopen_enabled", "applovin_appopen_id")
            .setRevenueListener { MyApplication.trackAdRevenue(it) }
            .load(this)
            .addLoadListener {
                startProgressAnimation()
            }
    }

    override fun onDestroy() {
        // The bar's animator would otherwise run on and hold this activity's views.
        progressAnimator?.cancel()
        super.onDestroy()
    }

    companion object
}
