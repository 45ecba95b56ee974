package ui

import android.view.View

object ViewClicks {
    /** Runs [action] on each click of [view]. */
    fun setOnClick(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
