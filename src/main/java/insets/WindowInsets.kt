package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** The insets of the status and navigation bars. */
fun WindowInsetsCompat.systemBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.systemBars())

/** The insets of the on-screen keyboard. */
fun WindowInsetsCompat.imeInsets(): Insets = getInsets(WindowInsetsCompat.Type.ime())

/** Pads the view by the insets on every side. */
fun View.applyPadding(insets: Insets) {
    setPadding(insets.left, insets.top, insets.right, insets.bottom)
}

/** Sets the view's margins to the insets on every side. */
fun View.applyMargin(insets: Insets) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(insets.left, insets.top, insets.right, insets.bottom)
    layoutParams = params
}
