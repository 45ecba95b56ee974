package org.greenrobot.qwerty.common

import android.app.Activity

/**
 * Hooks the ad network module registers for the common screens: how to show its consent dialog.
 */
object AdRegistry {
    /**
     * Shows the consent dialog for (activity, Runnable run once it is answered).
     */
    var showConsentHandler: ((Any, Any) -> Unit)? = null

    /**
     * Shows the registered consent dialog, then runs [afterShow]; at once when none is registered.
     */
    fun showAd(activity: Activity, afterShow: () -> Unit) {
        val handler = showConsentHandler
        if (handler == null) afterShow() else handler(activity, Runnable { afterShow() })
    }
}
