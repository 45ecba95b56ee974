package ui

import android.view.View
import android.view.ViewGroup

object ViewMargins {
    /** Sets the top margin of a view whose layout params carry margins. */
    fun setMarginTop(view: View, px: Int) {
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = px
        view.layoutParams = lp
    }

    /** Sets the start margin of a view whose layout params carry margins. */
    fun setMarginStart(view: View, px: Int) {
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginStart = px
        view.layoutParams = lp
    }
}
