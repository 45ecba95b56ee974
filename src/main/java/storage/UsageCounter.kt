package storage

import android.content.Context

/**
 * Counts the image API results the user has received.
 */
object UsageCounter {
    fun increase(context: Context) {
        val prefs = context.getSharedPreferences("usage_counter", Context.MODE_PRIVATE)
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1).apply()
    }
}
