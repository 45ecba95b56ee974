package util

import android.widget.ImageView
import androidx.databinding.BindingAdapter

/**
 * Binding adapters the app's data-binding layouts call.
 */
object BindingAdapters {
    /**
     * `app:imageResource`: shows the drawable with the given id.
     */
    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }
}
