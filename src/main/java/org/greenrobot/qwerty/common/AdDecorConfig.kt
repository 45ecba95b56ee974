package org.greenrobot.qwerty.common

import ads.NativeAdStyle
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Decoration of a native ad placement as the older screens describe it: template (1 large, 2
 * compact), title and text colours, margin and background. [toNativeAdStyle] turns it into the
 * style the native loaders apply.
 */
class AdDecorConfig private constructor(
    private val context: Context,
    val layout: Int,
    @ColorRes val titleColorRes: Int?,
    @ColorRes val textColorRes: Int?,
    @DrawableRes val backgroundRes: Int?,
    val margin: Int,
    val cornerRadius: Int = 0,
) {

    fun toNativeAdStyle(): NativeAdStyle {
        val builder = NativeAdStyle.Builder(context).withAdChoices().withIcon()
        if (margin == 0) builder.withDefaultMargin()
        titleColorRes?.let { builder.setTitleColor(it) }
        return builder.build()
    }

    class Builder(private val context: Context) {
        private var layout = 2
        private var titleColorRes: Int? = null
        private var textColorRes: Int? = null
        private var backgroundRes: Int? = null
        private var margin = 0
        private var cornerRadius = 0

        /**
         * The large template with no margin.
         */
        fun defaults() = apply {
            layout = 1
            margin = 0
        }

        fun layout(layout: Int) = apply { this.layout = layout }

        fun compact() = apply { layout = 2 }

        fun titleRes(@ColorRes color: Int) = apply { titleColorRes = color }

        fun textColor(@ColorRes color: Int) = apply { textColorRes = color }

        fun backgroundRes(@DrawableRes drawable: Int) = apply { backgroundRes = drawable }

        fun margin(margin: Int) = apply { this.margin = margin }

        fun cornerRadius(radius: Int) = apply { cornerRadius = radius }

        /**
         * Ends the chain of settings; [create] builds the config.
         */
        fun finish() = this

        fun create() = AdDecorConfig(context, layout, titleColorRes, textColorRes, backgroundRes, margin, cornerRadius)
    }
}
