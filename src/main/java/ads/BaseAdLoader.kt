package ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import placement.PlacementManager
import java.lang.ref.WeakReference

/**
 * Base of the full-screen ad loaders (interstitial, app open). A subclass creates its network ad
 * in [create], fetches it in [loadAd], shows it in [show] and reports back through the notify
 * methods; callers use the [InterstitialAd] that [load] returns.
 */
abstract class BaseAdLoader(val name: String) {
    /**
     * Whether a short "loading ad" dialog is shown before the ad.
     */
    @JvmField
    protected var showLoadingDialog = true

    /**
     * How long load listeners wait for the ad before they are told anyway.
     */
    @JvmField
    protected var timeoutMs = 10 * 1000

    /**
     * Remote-config key that, when set above 0, replaces [timeoutMs].
     */
    @JvmField
    protected var timeoutConfigKey: String? = null

    private enum class State { IDLE, LOADING, LOADED, FAILED }

    private val handler = Handler(Looper.getMainLooper())
    private var state = State.IDLE
    private var created = false
    private var showing = false
    private var activityRef = WeakReference<Activity>(null)
    private var closedListener: Runnable? = null
    private val loadListeners = mutableListOf<() -> Unit>()
    private val interstitialAd = InterstitialAd()

    protected abstract fun release()

    protected abstract fun getType(): String

    /**
     * Creates the network ad and its listeners; called once, before the first [loadAd].
     */
    protected abstract fun create(activity: Activity)

    protected abstract fun loadAd(activity: Activity)

    protected abstract fun show(key: String, activity: Activity)

    /**
     * Starts loading (unless the user is premium) and returns the ad's handle.
     */
    fun load(activity: Activity): InterstitialAd = interstitialAd.load(activity)

    protected fun notifyLoaded() {
        state = State.LOADED
        if (getType() == "inters") PlacementManager.onInterstitialLoaded(interstitialAd)
        fireLoadListeners()
    }

    protected fun notifyFailed() {
        if (showing) {
            // The ad failed to show: the caller's flow goes on as if it had closed.
            state = State.IDLE
            finishShowing()
            return
        }
        state = State.FAILED
        fireLoadListeners()
    }

    protected fun notifyDisplayed() {
        if (getType() == "inters") InterstitialCounter.onDisplayed()
    }

    protected fun notifyClosed() {
        state = State.IDLE
        finishShowing()
        // Loads the next ad while the screen that showed this one is still alive.
        activityRef.get()?.takeUnless { it.isFinishing }?.let { interstitialAd.load(it) }
    }

    protected fun notifyClicked() {
        Log.d("QW_BaseAdLoader", "clicked: $name")
    }

    private fun finishShowing() {
        if (!showing) return
        showing = false
        showingCount--
        val listener = closedListener
        closedListener = null
        listener?.run()
        if (showingCount == 0) {
            val waiting = ArrayList(afterClose)
            afterClose.clear()
            waiting.forEach { it() }
        }
    }

    private fun fireLoadListeners() {
        val listeners = ArrayList(loadListeners)
        loadListeners.clear()
        listeners.forEach { it() }
    }

    /**
     * The handle of one loader's ad.
     */
    inner class InterstitialAd {

        fun isLoaded(): Boolean = state == State.LOADED

        /**
         * Loads the ad if it is not loaded or loading already. For a premium user nothing is
         * loaded and the load listeners are told at once.
         */
        fun load(activity: Activity): InterstitialAd {
            activityRef = WeakReference(activity)
            if (AdHelper.isPremium) {
                state = State.FAILED
                handler.post { fireLoadListeners() }
                return this
            }
            if (state == State.LOADING || state == State.LOADED) return this
            if (!created) {
                created = true
                create(activity)
            }
            state = State.LOADING
            loadAd(activity)
            val configured = timeoutConfigKey?.let { ResourceUtils.getLong(activity, it) } ?: 0L
            handler.postDelayed({ if (state == State.LOADING) fireLoadListeners() }, if (configured > 0) configured else timeoutMs.toLong())
            return this
        }

        /**
         * [listener] runs once the ad has loaded, failed or timed out (at once if that already
         * happened).
         */
        fun addLoadListener(listener: () -> Unit): InterstitialAd {
            if (state == State.LOADING) loadListeners.add(listener) else handler.post { listener() }
            return this
        }

        /**
         * Shows the ad when [showRCKey] allows it, the user is not premium and the ad is loaded;
         * [adClosedListener] runs after it closes, or at once when no ad shows.
         */
        fun show(tag: String, activity: Activity, showRCKey: String, adClosedListener: Runnable?) {
            if (AdHelper.isPremium || showing || state != State.LOADED || activity.isFinishing ||
                !ResourceUtils.getBoolean(activity, showRCKey)
            ) {
                adClosedListener?.run()
                return
            }
            activityRef = WeakReference(activity)
            showing = true
            showingCount++
            closedListener = adClosedListener
            if (!showLoadingDialog) {
                show(tag, activity)
                return
            }
            val dialog = AlertDialog.Builder(activity).setMessage(R.string.qw_ad_loading).setCancelable(false).show()
            handler.postDelayed({
                dialog.dismiss()
                show(tag, activity)
            }, LOADING_DIALOG_MS)
        }

        /**
         * Shows the ad, then starts [intent] and closes [activity].
         */
        fun showAndStart(tag: String, activity: Activity, showRCKey: String, intent: Intent) {
            show(tag, activity, showRCKey) {
                activity.startActivity(intent)
                activity.finish()
            }
        }

        /**
         * The ad as a screen's flow uses it; an [AdFlowListener] activity is told when it may
         * finish.
         */
        fun build(activity: Activity): Interstitial {
            if (activity is AdFlowListener) addLoadListener { activity.onFinishAllowed() }
            return Interstitial(this)
        }
    }

    /**
     * An interstitial step of a screen's flow; without an ad it is never ready and shows nothing.
     */
    open class Interstitial(private val ad: InterstitialAd?) {
        fun isReady(): Boolean = ad?.isLoaded() == true

        fun show(tag: String, activity: Activity, showRCKey: String, onClosed: Runnable) {
            if (ad == null) onClosed.run() else ad.show(tag, activity, showRCKey, onClosed)
        }
    }

    companion object {
        private const val LOADING_DIALOG_MS = 600L
        private var showingCount = 0
        private val afterClose = mutableListOf<() -> Unit>()

        /**
         * Whether a full-screen ad is on screen now.
         */
        @JvmStatic
        fun isAdShowing(): Boolean = showingCount > 0

        /**
         * Runs [block] now, or once the full-screen ad on screen has closed.
         */
        @JvmStatic
        fun afterAdClosed(block: () -> Unit) {
            if (showingCount > 0) afterClose.add(block) else block()
        }
    }
}
