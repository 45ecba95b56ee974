package org.greenrobot.qwerty.common

import ads.AdHelper
import ads.BaseAdLoader
import android.app.Activity
import android.os.SystemClock

/**
 * When the common helpers may show an ad: never for premium users or over another full-screen ad,
 * and not within [MIN_INTERVAL_MS] of the last time an ad was shown or an ad screen was on top.
 */
object AdDisplayPolicy {
    const val MIN_INTERVAL_MS = 30_000L
    private var lastShownAt = -MIN_INTERVAL_MS

    @JvmStatic
    fun isTestMode(activity: Activity): Boolean = AdHelper.isTestMode(activity)

    @JvmStatic
    fun recordAdShown() {
        lastShownAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun isAdSuppressed(): Boolean =
        AdHelper.isPremium || BaseAdLoader.isAdShowing() || SystemClock.elapsedRealtime() - lastShownAt < MIN_INTERVAL_MS
}
