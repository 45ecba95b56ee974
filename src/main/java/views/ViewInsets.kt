package views

import android.view.View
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
