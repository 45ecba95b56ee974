package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Helpers for edge-to-edge screens: listen for the window insets of a view and pad it by the
 * system bars.
 */
object WindowInsetsUtils {

    /**
     * Calls [block] with the view and its insets each time insets are dispatched, and passes the
     * insets on unchanged.
     */
    fun doOnApplyWindowInsets(view: View, block: (View, WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            block(v, insets)
            insets
        }
    }

    fun topInset(insets: WindowInsetsCompat): Int =
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

    fun bottomInset(insets: WindowInsetsCompat): Int =
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

    fun applyTopInset(view: View, inset: Int) {
        view.updatePadding(top = inset)
    }

    fun applyBottomInset(view: View, inset: Int) {
        view.updatePadding(bottom = inset)
    }
}
