/*
 * Describes how a native ad is drawn: which parts are shown, colours, drawables, margin, corner
 * radius and padding. The constructor is private, so instances come from Builder. Builder starts
 * with every flag false, colours and drawables null, templateType 2, and cornerRadius and padding
 * 0. Its setters change one field and return the same builder for chaining, and build copies the
 * current values.
 */
package ads

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Styling class for a Native Ad.
 */
class NativeAdStyle private constructor(
    internal val adChoicesShown: Boolean,
    internal val callToActionShown: Boolean,
    internal val iconShown: Boolean,
    internal val mediaShown: Boolean,
    internal var titleColor: Int?,
    internal val templateType: Int,
    internal val margin: Margin?,
    internal var background: Drawable?,
    internal val secondaryColor: Int?,
    internal var bodyColor: Int?,
    internal var ctaBackground: Drawable?,
    internal var ctaColor: Int?,
    internal var advertiserColor: Int?,
    internal var ctaTextColor: Int?,
    internal var ratingColor: Int?,
    internal val backgroundColor: Int?,
    internal val placeholderDrawable: Drawable?,
    internal val cornerRadius: Int,
    internal val padding: Int
)  {

    class Builder(context: Context) {
        /**
         * Only a weak reference to the context is kept, so if it has been collected the colour
         * setters store null instead of a resolved colour.
         */
        private val contextRef = WeakReference(context)

        private var adChoicesFlag = false
        private var iconFlag = false
        private var mediaFlag = false
        private var callToActionFlag = false

        private var titleColor: Int? = null
        private var templateType = 2
        private var margin: Margin? = null
        private var background: Drawable? = null

        private var secondaryColor: Int? = null
        private var bodyColor: Int? = null
        private var ctaBackground: Drawable? = null
        private var ctaColor: Int? = null
        private var advertiserColor: Int? = null
        private var ctaTextColor: Int? = null
        private var ratingColor: Int? = null
        private var backgroundColor: Int? = null
        private var placeholderDrawable: Drawable? = null

        private var cornerRadius = 0
        private var padding = 0

        /**
         * build passes the builder's current values, so one builder can produce several styles,
         * and later setter calls reassign builder fields without touching styles already built.
         */
        fun build() =
            NativeAdStyle(
                adChoicesFlag,
                callToActionFlag,
                iconFlag,
                mediaFlag,
                titleColor,
                templateType,
                margin,
                background,
                secondaryColor,
                bodyColor,
                ctaBackground,
                ctaColor,
                advertiserColor,
                ctaTextColor,
                ratingColor,
                backgroundColor,
                placeholderDrawable,
                cornerRadius,
                padding
            )

        fun withDefaultMargin(): Builder{
            margin = Margin.defaultMargin
            return this
        }

        fun setBackgroundColor(@ColorRes color: Int):Builder{
            // The @ColorRes id is turned into a packed colour int here, at the setter call, using
            // whatever context is still referenced.
            backgroundColor = contextRef.get()?.let { ContextCompat.getColor(it, color) }
            return this
        }

        fun withIcon(): Builder{
            iconFlag = true
            return this
        }

        fun setTitleColor(@ColorRes color: Int):Builder{
            titleColor = contextRef.get()?.let { ContextCompat.getColor(it, color) }
            return this
        }

        fun withAdChoices(): Builder{
            adChoicesFlag = true
            return this
        }
    }

    /**
     * Margin is a data class, so margins with equal numbers compare equal. zeroMargin is (0, 0),
     * and defaultMargin, which withDefaultMargin applies, is (5, 5).
     */
    data class Margin(val horizontalMargin: Int, val verticalMargin: Int){
        companion object{
            @JvmStatic
            val zeroMargin = Margin(0, 0)

            @JvmStatic
            val defaultMargin = Margin(5, 5)
        }
    }
}
