/*
 * Both functions attach a plain click listener that passes the clicked view on; setSafeClick only
 * delegates to bindClick.
 */
package helpers

import android.view.View

/**
 * Binds a screen's click handlers.
 */
object ViewClicks {
    fun bindClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    fun setSafeClick(view: View, action: (View) -> Unit) = bindClick(view, action)
}
