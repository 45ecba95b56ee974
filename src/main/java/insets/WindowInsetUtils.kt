package insets

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetUtils {

    /**
     * Lets the content draw behind the system bars; views then take the insets they need.
     */
    fun setupWindow(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Calls [listener] on every insets pass; the insets go on to the children unchanged.
     */
    fun setOnApplyInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            listener(v, insets)
            insets
        }
    }

    fun setBottomInset(view: View, inset: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, inset)
    }

    fun setTopInset(view: View, inset: Int) {
        view.setPadding(view.paddingLeft, inset, view.paddingRight, view.paddingBottom)
    }
}
