package org.greenrobot.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page's entry in the top row: its picture, and the label of the next button on that page.
 */
data class TutorialButton(
    @StringRes val text: Int,
    @DrawableRes val btnImg: Int,
)
