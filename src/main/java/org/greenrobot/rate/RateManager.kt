package org.greenrobot.rate

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Asks the user to rate the app with [RateDialog] and tells [listener] how it ended. A user who
 * has rated is asked again only when the request is forced.
 */
class RateManager private constructor(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val listener: RateListener,
) {

    companion object {
        private const val PREFS = "rate_prefs"
        private const val RATED_KEY = "rated"
        private const val TAG = "rate_dialog"

        /** Requests per tag since the last shown dialog; cleared on each app start. */
        private val counters = mutableMapOf<String, Int>()

        fun create(activity: FragmentActivity, listener: RateListener) =
            RateManager(activity, activity.supportFragmentManager, listener)

        fun create(fragment: Fragment, listener: RateListener) =
            RateManager(fragment.requireContext(), fragment.childFragmentManager, listener)

        @JvmStatic
        fun resetCounters() {
            counters.clear()
        }

        fun isRated(context: Context) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(RATED_KEY, false)

        internal fun markRated(context: Context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(RATED_KEY, true).apply()
        }
    }

    /**
     * Shows the dialog, unless the user has rated already and [force] is false.
     */
    fun show(force: Boolean) {
        if (force || !isRated(context)) showDialog() else listener.onRated(false, true, 0)
    }

    /**
     * Counts a request under [tag] and shows the dialog on every [every]-th one, while the user has
     * not rated; otherwise the listener is told at once.
     */
    fun show(tag: String, every: Int) {
        val count = (counters[tag] ?: 0) + 1
        counters[tag] = count
        if (count >= every && !isRated(context)) {
            counters[tag] = 0
            showDialog()
        } else {
            listener.onRated(false, true, 0)
        }
    }

    private fun showDialog() {
        val dialog = RateDialog()
        dialog.listener = listener
        dialog.show(fragmentManager, TAG)
    }
}
