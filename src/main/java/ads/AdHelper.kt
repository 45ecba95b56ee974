package ads

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * App-wide ad state and small helpers the screens and loaders share.
 */
object AdHelper {
    /**
     * Set once the user has premium; from then on no ad is loaded or shown.
     */
    @Volatile
    @JvmStatic
    var isPremium = false
        private set

    /**
     * Called when the premium entitlement becomes active: stops every ad.
     */
    @JvmStatic
    fun onPremiumActivated() {
        isPremium = true
    }

    @JvmStatic
    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Test mode swaps in the networks' test ids; it is on in debuggable builds.
     */
    @JvmStatic
    fun isTestMode(context: Context): Boolean = isDebug(context)

    /**
     * Logs [event] with the milliseconds since [startTime].
     */
    @JvmStatic
    fun logDuration(context: Context, event: String, startTime: Long) {
        val params = Bundle().apply { putLong("duration_ms", System.currentTimeMillis() - startTime) }
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }

    /**
     * True once the fragment can no longer act on its screen: detached, without a view, or its
     * activity finishing.
     */
    @JvmStatic
    fun isFragmentInactive(fragment: Fragment): Boolean {
        val activity = fragment.activity
        return activity == null || !fragment.isAdded || fragment.isDetached || fragment.view == null ||
            activity.isFinishing || activity.isDestroyed
    }

    /**
     * True while a full-screen ad covers the app, or once the fragment can no longer act on its
     * screen: either way a result must wait (or be dropped) rather than touch the screen now.
     */
    @JvmStatic
    fun isAdShowing(fragment: Fragment): Boolean = isFragmentInactive(fragment) || BaseAdLoader.isAdShowing()

    /**
     * Runs [block] for a user action only while the fragment is active and no full-screen ad is
     * on screen; otherwise the action is dropped.
     */
    @JvmStatic
    fun runIfAllowed(fragment: Fragment, block: () -> Unit) {
        if (!isFragmentInactive(fragment) && !BaseAdLoader.isAdShowing()) block()
    }

    /**
     * Runs [callback] once no full-screen ad is on screen: at once, or when the showing ad closes;
     * dropped if the fragment is no longer active by then.
     */
    @JvmStatic
    fun runWithAd(fragment: Fragment, callback: () -> Unit) {
        BaseAdLoader.afterAdClosed {
            if (!isFragmentInactive(fragment)) callback()
        }
    }

    /**
     * Whether native ads may show at all: the global remote-config switch, and no premium.
     */
    @JvmStatic
    fun isNativeAdEnabled(): Boolean =
        !isPremium && ResourceUtils.getBoolean(ResourceUtils.appContext, "native_all_enabled")

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Height reserved for a native ad of [adFormat] while it loads.
     */
    @JvmStatic
    fun getHeight(context: Context, adFormat: AdFormat): Int = when (adFormat) {
        AdFormat.NATIVE_BANNER -> dpToPx(context, 90)
        AdFormat.NATIVE_LARGE -> dpToPx(context, 280)
    }

    /**
     * Margin around a native ad of [adFormat] when its style gives none.
     */
    @JvmStatic
    fun getMargin(adFormat: AdFormat): NativeAdStyle.Margin = when (adFormat) {
        AdFormat.NATIVE_BANNER -> NativeAdStyle.Margin.defaultMargin
        AdFormat.NATIVE_LARGE -> NativeAdStyle.Margin.zeroMargin
    }

    @JvmStatic
    fun activityName(activityRef: WeakReference<Activity>): String =
        activityRef.get()?.javaClass?.simpleName ?: "null"
}
