package views

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [listener] with this view and the window insets each time they are applied, and asks for
 * them at once. The insets are passed on unconsumed.
 */
fun View.applyInsetsListener(listener: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        listener(v, insets)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** Height of the status bar side of the system bars, in px. */
fun WindowInsetsCompat.getTopInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).top

/** Height of the navigation bar side of the system bars, in px. */
fun WindowInsetsCompat.getBottomInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).bottom

fun View.setTopPadding(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

fun View.setBottomPadding(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

/** Places the view's top edge at [y] px in its parent. */
fun View.setViewY(y: Int) {
    this.y = y.toFloat()
}

/** The system bars' insets on every side. */
fun WindowInsetsCompat.getSystemBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.systemBars())

/** Pads the view by [insets] on every side. */
fun View.applyPadding(insets: Insets) {
    setPadding(insets.left, insets.top, insets.right, insets.bottom)
}

/** Sets the bottom margin of a view whose layout params carry margins. */
fun View.applyBottomMargin(bottom: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.bottomMargin = bottom
    layoutParams = lp
}
