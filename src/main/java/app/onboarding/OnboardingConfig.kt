/*
 * Holds the immutable settings that BaseOnboardingActivity reads: layout, page transformer, scroll
 * duration and interpolator, long-press mode, and the back button's icon, visibility and size.
 * Instances come only from Builder, because the constructor is private.
 */
package app.onboarding

import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2

import ads.R

import transformer.DefaultPageTransformer

class OnboardingConfig private constructor(
    val layoutRes: Int,
    val pageTransformer: ViewPager2.PageTransformer,
    val duration: Long,
    val interpolator: android.animation.TimeInterpolator,
    val longPressEnabled: Boolean,
    val backIconRes: Int,
    val showBackButton: Boolean,
    val backButtonSize: Int
) {
    /** Builder 便于 API 调用者 */
    class Builder {
        /**
         * Only layout, duration, interpolator and back icon have setters; transformer, long press,
         * back-button visibility and size always keep these defaults.
         */
        private var layoutRes = R.layout.qw_cmn_activity_base_onboarding
        private var pageTransformer: ViewPager2.PageTransformer = DefaultPageTransformer()
        private var duration = 300L
        private var interpolator: android.animation.TimeInterpolator = AccelerateDecelerateInterpolator()
        private var longPressEnabled = true
        private var backIconRes = R.drawable.mn_ob_default_back_ic
        private var showBackButton = true
        private var backButtonSize = 36

        fun setLayoutRes(@LayoutRes res: Int) = apply { layoutRes = res }
        /**
         * Clamps to at least 300 ms, so 200 becomes 300 and 500 stays 500.
         */
        fun setDuration(ms: Long) = apply { duration = maxOf(ms, 300L) }
        fun setInterpolator(i: android.animation.TimeInterpolator) = apply { interpolator = i }
        fun setBackIconRes(@DrawableRes res: Int) = apply { backIconRes = res }

        fun build() = OnboardingConfig(
            layoutRes, pageTransformer, duration, interpolator, longPressEnabled,
            backIconRes, showBackButton, backButtonSize
        )
    }

    companion object {
    }
}
