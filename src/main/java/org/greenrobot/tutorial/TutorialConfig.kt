package org.greenrobot.tutorial

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * Look of a [BumbleBaseTutorialActivity]: background colour, page indicator dots, the layout shown
 * above the pages (its `llButtons` row takes the top buttons) and the top buttons' size in dp.
 */
class TutorialConfig private constructor(
    @ColorRes val backgroundColor: Int,
    @DrawableRes val indicatorSelected: Int,
    @DrawableRes val indicatorUnselected: Int,
    @LayoutRes val topLayout: Int,
    val topButtonSize: Int,
) {
    class Builder {
        private var backgroundColor = android.R.color.black
        private var indicatorSelected = 0
        private var indicatorUnselected = 0
        private var topLayout = 0
        private var topButtonSize = 61

        fun backgroundColor(@ColorRes color: Int) = apply { backgroundColor = color }

        fun indicator(@DrawableRes selected: Int, @DrawableRes unselected: Int) = apply {
            indicatorSelected = selected
            indicatorUnselected = unselected
        }

        fun topLayout(@LayoutRes layout: Int) = apply { topLayout = layout }

        fun topButtonSize(dp: Int) = apply { topButtonSize = dp }

        fun build() = TutorialConfig(backgroundColor, indicatorSelected, indicatorUnselected, topLayout, topButtonSize)
    }
}
