package ads

import android.app.Activity
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Abstract class that manages ad related content
 * Fully implements ad functionalities (loading, showing Interstitial and Natives)
 */
abstract class BaseAdManager {

    private var interstitialAd: BaseAdLoader.InterstitialAd? = null
    private var nativeAd: BaseNativeLoader.NativeAdLoader? = null
    private var lastInterstitialCount = -1

    /**
     * Lazy, so the open createShowAction is not called until a paywall is needed, after any
     * subclass has finished initializing.
     */
    private val showAction by lazy { createShowAction() }

    /**
     * Creates a [BaseAdLoader.InterstitialAd] object that must be preloaded.
     * It must also be passed a proper context. Will be called when [getInterstitialAd]
     * is invoked for the first time.
     */
    protected abstract fun createInterstitialAd(context: Activity): BaseAdLoader.InterstitialAd?

    /**
     * Creates a [BaseNativeLoader.NativeAdLoader] object that must be preloaded.
     * It must also be passed a proper context. Will be called when [preloadNative]
     * is invoked for the first time.
     */
    protected abstract fun createNativeAd(context: Activity): BaseNativeLoader.NativeAdLoader?

    private fun wrapWithPaywall(
        activity: Activity,
        runnable: Runnable?,
        currentCount: Int,
        paywallCount: Long
    ): Runnable {
        return Runnable {
            val currentDisplayCount = InterstitialCounter.getDisplayCount()
            // The baseline is taken on the first showInterstitial call and never moved. Example:
            // baseline 3, paywallCount 2. The first close sees 4 (diff 1) and just runs the
            // listener. The second sees 5 (diff 2) and shows the paywall, with the listener passed
            // on to it.
            val diff = currentDisplayCount - lastInterstitialCount
            if (currentDisplayCount > currentCount && paywallCount.toInt() == diff) {
                // more than n inters displayed and this is the nth one. show paywall now.
                showAction.show("paywall_after_nth_inters", activity, runnable)
            } else {
                // either paywall not to be shown yet or we just showed one. call the original runnable
                runnable?.run()
            }
        }
    }

    fun placementFor(showRCKey: String): AdEntryPoint {
        return RcPlacement(showRCKey)
    }

    fun nativeAdFor(enableRCKey: String): NativeAdEntryPoint {
        return object : NativeAdEntryPoint() {
            override fun show(activity: Activity, linearLayout: LinearLayout, nativeAdStyle: NativeAdStyle?) {
                showNative(activity, enableRCKey, linearLayout, nativeAdStyle)
            }
        }
    }

    protected open fun createShowAction(): ShowAction {
        // By default no paywall is shown and the caller continues at once.
        return ShowAction { tag, activity, runnable -> runnable?.run() }
    }

    /**
     * Interstitial loading function. Loads the interstitial ad if it wasn't loaded before.
     * If no ad could be created, a default one is used.
     */
    fun getInterstitialAd(activity: Activity): BaseAdLoader.InterstitialAd {
        if (interstitialAd == null) {
            interstitialAd = createInterstitialAd(activity)
        }
        // A null from createInterstitialAd gets the fallback, which is stored so that
        // showInterstitial finds it. load() runs on every call, including for the cached ad.
        return (interstitialAd ?: DefaultAdLoader().createInterstitial(activity).also { interstitialAd = it }).also { it.load(activity) }
    }

    /**
     * Creates the native ad loader if remote config enables it and it wasn't created before.
     */
    fun preloadNative(activity: Activity, enableRCKey: String) {
        // The global switch is checked before the per-placement key, and either one being false
        // stops creation.
        if (!ResourceUtils.getBoolean(activity, "native_all_enabled")) {
            Log.d("QW_BaseAdManager", "Native not loaded since RC param native_all_enabled is false")
            return
        }
        if (!ResourceUtils.getBoolean(activity, enableRCKey)) {
            return
        }
        // Created once and shared by every enableRCKey. Later keys reuse the first loader.
        if (nativeAd == null) {
            nativeAd = createNativeAd(activity)
        }
    }

    /**
     * Shows a native ad if it was loaded before. Will load and show a
     * native ad if it wasn't loaded before.
     */
    fun showNative(activity: Activity, enableRCKey: String, linearLayout: LinearLayout, nativeAdStyle: NativeAdStyle?) {
        // A disabled placement hides its container even if a loader already exists.
        if (!ResourceUtils.getBoolean(activity, enableRCKey)) {
            BaseNativeLoader.hideContainer(linearLayout)
            return
        }
        preloadNative(activity, enableRCKey)
        nativeAd?.let {
            attachNativeAd(it, linearLayout, nativeAdStyle)
        } ?: BaseNativeLoader.hideContainer(linearLayout)
    }

    /**
     * Displays and handles lifecycle of a nativeAd
     */
    private fun attachNativeAd(
        nativeAd: BaseNativeLoader.NativeAdLoader,
        linearLayout: LinearLayout,
        nativeAdStyle: NativeAdStyle?
    ) {
        // Without a lifecycle owner nothing is attached, and the container is left as it is.
        val lifecycleOwner = linearLayout.findViewTreeLifecycleOwner() ?: return

        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                nativeAd.destroy(linearLayout)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Runs on every resume, so the ad is shown again each time the screen returns.
                // When added to an already resumed owner, the observer receives onResume right
                // away.
                nativeAd.show(linearLayout, nativeAdStyle)
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Shows an interstitial ad if it was loaded before. Otherwise the
     * listener is run right away.
     */
    fun showInterstitial(tag: String, activity: Activity, showRCKey: String, adClosedListener: Runnable?) {
        // Sets the baseline for the paywall diff once, on the first call.
        if (lastInterstitialCount < 0) {
            lastInterstitialCount = InterstitialCounter.getDisplayCount()
        }

        // With no ad created through getInterstitialAd, the listener runs immediately.
        interstitialAd?.let { ad ->
            val paywallDisplayCount = ResourceUtils.getLong(activity, "paywall_display_inters_count")
            // A count of 0 or less disables the paywall wrapper.
            val adListener = if (paywallDisplayCount > 0) {
                wrapWithPaywall(activity, adClosedListener, InterstitialCounter.getDisplayCount(), paywallDisplayCount)
            } else {
                adClosedListener
            }
            ad.show(tag, activity, showRCKey, adListener)
        } ?: adClosedListener?.run()
    }

    fun interface ShowAction {
        fun show(tag: String, activity: Activity, afterShowRunnable: Runnable?)
    }

    /**
     * An inner class, so every placement shares this manager's ad, baseline and paywall state.
     */
    inner class RcPlacement(showRCKey: String) : AdEntryPoint(showRCKey) {

        override fun loadAd(activity: Activity): BaseAdLoader.InterstitialAd {
            return getInterstitialAd(activity)
        }

        override fun showAd(tag: String, activity: Activity, adClosedListener: Runnable) {
            showInterstitial(tag, activity, showRCKey, adClosedListener)
        }
    }
}
