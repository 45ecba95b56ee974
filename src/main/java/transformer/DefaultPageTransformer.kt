package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Plain paging: every page slides with the pager, fully opaque and unscaled.
 */
class DefaultPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f
        page.translationX = 0f
        page.scaleX = 1f
        page.scaleY = 1f
    }
}
