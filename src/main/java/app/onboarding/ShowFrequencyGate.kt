/*
 * Decides whether onboarding should be shown, based on the onboarding_show_frequency resource and
 * a last-shown date kept in private shared preferences. markShown writes today's date as
 * yyyy-MM-dd, and shouldShow compares the stored string with it.
 */
package app.onboarding

import android.content.Context

import ads.ResourceUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Onboarding 展示频率门控
 * 根据 RC 参数 onboarding_show_frequency 和上次展示日期判断是否应该再次展示。
 */
object ShowFrequencyGate {

    /**
     * The fixed US locale keeps digits and format stable, so stored and compared strings match
     * across device locales.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun readLastShownDate(context: Context): String? =
        context.getSharedPreferences("mn_onboarding", Context.MODE_PRIVATE)
            .getString("last_show_date", null)

    private fun saveLastShownDate(context: Context, date: String) {
        // apply() writes asynchronously, and later reads see the new value at once.
        context.getSharedPreferences("mn_onboarding", Context.MODE_PRIVATE)
            .edit().putString("last_show_date", date).apply()
    }

    /** onboarding 在当前频率配置下是否应该展示 */
    fun shouldShow(context: Context): Boolean {
        val freq = ResourceUtils.getString(context, "onboarding_show_frequency")
        // "none" never shows, and "once" shows until any date is stored. "daily" shows whenever
        // the stored date differs from today's string, and any other value always shows.
        return when (freq) {
            "none" -> false
            "once" -> readLastShownDate(context) == null
            "daily" -> {
                val lastDate = readLastShownDate(context)
                val today = dateFormat.format(Date())
                lastDate != today
            }
            else -> true
        }
    }

    /**
     * 标记本次已展示 onboarding
     */
    fun markShown(context: Context) {
        saveLastShownDate(context, dateFormat.format(Date()))
    }
}
