package adjust

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import ads.AdHelper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

/**
 * Starts Adjust for the app and reports ad revenue milestones to it.
 */
object AdjustSdk {
    /**
     * The screen deferred deep links open; kept for the deep-link handling.
     */
    var mainActivity: Class<out Activity>? = null
        private set

    /**
     * Starts Adjust with the app token of [appTokenRes] (sandbox in debuggable builds) and hands
     * its device id and attribution to [AdjustModule]'s callbacks.
     */
    fun initialize(
        context: Context,
        @StringRes appTokenRes: Int,
        mainActivity: Class<out Activity>,
        defaultTracker: String?,
    ) {
        this.mainActivity = mainActivity
        val environment = if (AdHelper.isDebug(context)) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, context.getString(appTokenRes), environment)
        config.setOnAttributionChangedListener { AdjustModule.instance.deliverAttribution(it) }
        defaultTracker?.let(config::setDefaultTracker)
        AdjustModule.instance.markConfigured()
        Adjust.initSdk(config)
        Adjust.getAdid { AdjustModule.instance.deliverDeviceId(it) }
    }

    /**
     * Tracks the event of every level whose threshold the per-mille [revenue] reaches; each level
     * is a threshold and the string resource of its event token.
     */
    fun trackRevenue(context: Context, revenue: Double, cpmLevels: List<Pair<Int, Int>>) {
        for ((threshold, tokenRes) in cpmLevels) {
            if (revenue >= threshold) Adjust.trackEvent(AdjustEvent(context.getString(tokenRes)))
        }
    }
}
