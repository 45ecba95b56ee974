/*
 * Animates ViewPager2 to another page by driving a fake drag from a ValueAnimator, so the scroll
 * uses a chosen duration and interpolator instead of the pager's own. The drag begins when the
 * animator starts, and each frame drags by the change since the previous frame. The drag ends on
 * finish or cancel, after which the optional dots indicator is refreshed.
 */
package app.onboarding

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * ViewPager2 滚动动画
 * Extension function on ViewPager2 to support smooth scrolling to a specific page 
 * with a specific duration and interpolator.
 */
fun ViewPager2.smoothScrollToPage(
    page: Int,
    duration: Long,
    interpolator: TimeInterpolator,
    indicator: DotsIndicator? = null,
    offset: Int = width - paddingLeft - paddingRight
) {
    // The distance is one inner page width per page step; width 1080 with no padding going from
    // page 1 to 3 gives 2160 px, and backward moves are negative.
    val pxToDrag = offset * (page - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)

    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged, because fakeDragBy moves relative to
        // the current position.
        val currentPxToDrag = (currentValue - previousValue).toFloat()

        // In left-to-right layouts a negative drag moves forward, as a finger moving left would;
        // RTL flips the sign.
        val direction = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else -1
        this@smoothScrollToPage.fakeDragBy(currentPxToDrag * direction)

        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            this@smoothScrollToPage.beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            // Ending the fake drag lets the pager settle onto the nearest page.
            this@smoothScrollToPage.endFakeDrag()
            indicator?.refreshDots()
        }

        override fun onAnimationCancel(animation: Animator) {
            this@smoothScrollToPage.endFakeDrag()
            indicator?.refreshDots()
        }

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }
    })

    animator.setInterpolator(interpolator)
    animator.setDuration(duration)
    animator.start()
}
