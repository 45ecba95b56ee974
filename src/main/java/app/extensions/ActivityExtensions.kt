package app.extensions

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

fun Activity.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

/**
 * True once the activity is finishing or destroyed: late callbacks must not touch it.
 */
val Activity.isFinishedOrDestroyed: Boolean
    get() = isFinishing || isDestroyed

/**
 * Logs [event] with the milliseconds passed since [startTime] as its "duration" parameter.
 */
fun Activity.trackLoadTime(event: String, startTime: Long) {
    val params = Bundle().apply { putLong("duration", System.currentTimeMillis() - startTime) }
    Firebase.analytics.logEvent(event, params)
}
