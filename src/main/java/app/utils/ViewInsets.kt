package app.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.bottomPaddingPx(): Int = paddingBottom

fun WindowInsetsCompat.getBottomInset(): Int = getInsets(WindowInsetsCompat.Type.systemBars()).bottom

fun setBottomPadding(view: View, bottom: Int) {
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
}

/**
 * Calls [listener] on every insets pass; the insets go on to the children unchanged.
 */
fun View.setInsetListener(listener: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        listener(view, insets)
        insets
    }
}
